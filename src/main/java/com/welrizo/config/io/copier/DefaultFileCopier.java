package com.welrizo.config.io.copier;

/**
 * The {@link FileCopier} used when none is given: the installer runs with the permissions it
 * needs, so it copies as {@link TrustedPermissionFileCopier} does.
 */
public class DefaultFileCopier extends TrustedPermissionFileCopier {
}
