/*
 * volatile makes a UUID set on one thread visible to readers on other threads; the field is null
 * until set.
 */
package org.bitspark.android.utils;

import java.util.UUID;

// holds the installation id that PlayerEnvironment computes and saves
public class InstallationUuid {

    public static volatile UUID uuid;
}
