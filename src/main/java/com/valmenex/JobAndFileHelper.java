/*
 * Static pass-throughs that set JobInfo.Builder storage and battery constraints and a
 * StaticLayout.Builder justification mode, and create temp files; no state is shared between
 * calls.
 */
package com.valmenex;

import android.app.job.JobInfo;
import android.text.StaticLayout;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;

// Thin wrappers around JobInfo.Builder, NIO temp files, POSIX permissions and StaticLayout.Builder.
public abstract class JobAndFileHelper {
    public static void setStorageNotLow(JobInfo.Builder builder, boolean z) {
        builder.setRequiresStorageNotLow(z);
    }

    /**
     * The file is created inside path with the prefix FileBackedOutputStream, and the null suffix
     * makes Files use the default .tmp; the given attributes are applied atomically at creation.
     */
    public static Path createTempFile(Path path, FileAttribute[] fileAttributeArr) throws IOException {
        return Files.createTempFile(path, "FileBackedOutputStream", null, fileAttributeArr);
    }

    /**
     * Parses to owner read and write only, with no group or other permissions.
     */
    public static Set ownerOnlyPermissions() {
        return PosixFilePermissions.fromString("rw-------");
    }

    public static void setBatteryNotLow(JobInfo.Builder builder, boolean z) {
        builder.setRequiresBatteryNotLow(z);
    }

    public static void setJustificationMode(StaticLayout.Builder builder, int i) {
        builder.setJustificationMode(i);
    }
}
