/*
 * Runs apktool decoding and rebuilding, building a fresh Config for each call and routing
 * apktool's own log output to the caller's Logger. Each public method attaches a handler to the
 * shared "brut" logger before any work starts and removes it in finally, so the caller's logger
 * receives apktool messages only for the length of that call. Checked apktool exceptions come back
 * as a RuntimeException that wraps the original.
 */
package com.ixtetix.example.utils;

import brut.androlib.ApkBuilder;
import brut.androlib.ApkDecoder;
import brut.androlib.Config;
import brut.androlib.exceptions.AndrolibException;
import brut.common.BrutException;
import brut.directory.ExtFile;

import com.ixtetix.androlib.utils.Logger;

import java.io.File;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;

public class ApktoolHelper {
    // Held here, as java.util.logging keeps loggers only weakly, so the handlers stay on it.
    private static final java.util.logging.Logger BRUT = java.util.logging.Logger.getLogger("brut");

    /**
     * Decodes sourceApk into appDecodeDir. Resources are decoded fully, smali only when
     * decodeSmali is set, and assets are not decoded. Force delete makes apktool overwrite an
     * existing appDecodeDir instead of refusing to run.
     */
    public static void decode(File sourceApk, File appDecodeDir, String frameworkPath, boolean decodeSmali, Logger logger) {
        Handler handler = attach(logger);
        try {
            Config config = new Config();
            config.setDecodeSources(decodeSmali ? Config.DECODE_SOURCES_SMALI : Config.DECODE_SOURCES_NONE);
            config.setDecodeResources(Config.DECODE_RESOURCES_FULL);
            config.setDecodeAssets(Config.DECODE_ASSETS_NONE);
            config.setFrameworkDirectory(frameworkPath);
            config.setForceDelete(true);
            new ApkDecoder(new ExtFile(sourceApk), config).decode(appDecodeDir);
        } catch (AndrolibException e) {
            // Wrapping the checked exception lets callers skip a throws clause while keeping the
            // apktool error available as the cause.
            throw new RuntimeException(e);
        } finally {
            // Runs on both success and failure, so the handler, and through it the caller's
            // logger, never stays on the shared logger after the call returns.
            BRUT.removeHandler(handler);
        }
    }

    /**
     * Builds appDecodeDir into outputApk with aapt or aapt2 per useAapt2, run from its path. Any
     * apktool failure is rethrown unchecked.
     */
    public static void buildProject(File outputApk, File appDecodeDir, String frameworkPath, String aaptPath, String aapt2Path, boolean useAapt2, Logger logger) {
        Handler handler = attach(logger);
        try {
            logger.info("Aapt version: " + (useAapt2 ? "2" : "1"));

            Config config = new Config();
            config.setAaptVersion(useAapt2 ? 2 : 1);
            // Only the binary that matches the chosen version is used; the other path argument is
            // ignored.
            config.setAaptBinary(new File(useAapt2 ? aapt2Path : aaptPath));
            config.setFrameworkDirectory(frameworkPath);
            config.setForceDelete(true);

            new ApkBuilder(new ExtFile(appDecodeDir), config).build(outputApk);
        } catch (BrutException ex) {
            throw new RuntimeException(ex);
        } finally {
            BRUT.removeHandler(handler);
        }
    }

    /** Hands apktool's own messages (java.util.logging, under "brut") to logger until removed. */
    private static Handler attach(Logger logger) {
        Handler handler = new StreamHandler() {
            @Override
            public void publish(LogRecord record) {
                // Only getMessage is forwarded, which is the raw record text. Level and parameters
                // are dropped, so a parameterized record keeps its placeholders, and because
                // publish is overridden nothing is written to a stream.
                logger.info(record.getMessage());
            }
        };
        BRUT.addHandler(handler);
        return handler;
    }
}
