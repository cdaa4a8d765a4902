package com.ixtetix.example.utils;

import brut.androlib.ApkBuilder;
import brut.androlib.ApkDecoder;
import brut.androlib.Config;
import brut.androlib.exceptions.AndrolibException;
import brut.common.BrutException;
import brut.directory.DirectoryException;
import brut.directory.ExtFile;

import com.ixtetix.androlib.utils.Logger;

import java.io.File;
import java.io.IOException;

public class ApktoolHelper {

    /**
     * Decodes sourceApk into appDecodeDir. Checked failures are rethrown wrapped in a
     * RuntimeException, so callers need not declare them.
     */
    public static void decode(File sourceApk, File appDecodeDir, String frameworkPath, boolean decodeSmali, Logger logger) {
        try {
            Config config = Config.getDefaultConfig();
            // Smali decoding follows the decodeSmali switch.
            config.setDecodeSources(decodeSmali ? (short) 1 : (short) 0);
            config.setDecodeResources((short) 257);
            config.setDecodeAssets((short) 0);
            config.setDefaultFramework(frameworkPath);
            // Every package in the resource table is decoded here, while buildProject turns this
            // off.
            config.setDecodeAllPackages(true);
            config.setForceDelete(true);
            ApkDecoder decoder = new ApkDecoder(config, new ExtFile(sourceApk), logger);
            decoder.decode(appDecodeDir);
        } catch (AndrolibException | IOException | DirectoryException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds appDecodeDir into outputApk with aapt or aapt2 per useAapt2. Both tool paths are set
     * either way, and any apktool failure is rethrown unchecked.
     */
    public static void buildProject(File outputApk, File appDecodeDir, String frameworkPath, String aaptPath, String aapt2Path, boolean useAapt2, Logger logger) {
        try {
            logger.info("Aapt version: " + (useAapt2 ? "2" : "1"));

            ExtFile appDir = new ExtFile(appDecodeDir);

            Config config = Config.getDefaultConfig();
            config.setUseAapt2(useAapt2);
            config.setAaptPath(aaptPath);
            config.setAapt2Path(aapt2Path);
            config.setDefaultFramework(frameworkPath);
            config.setDecodeAllPackages(false);
            config.setForceDelete(true);

            new ApkBuilder(config, appDir, logger).build(outputApk);
        } catch (BrutException ex) {
            throw new RuntimeException(ex);
        }
    }
}
