/*
 * Fixed strings for sharing. shareText is a compile-time concatenation with appName, so it changes
 * whenever appName does.
 */
package config;

/**
 * Texts that go with a shared picture.
 */
public final class AppConstants {
	public static final String appName = "PIP Camera";
	public static final String developerName = "Valteren";
	public static final String shareText = "Made with " + appName + ".";
	/** The package name is appended to this. */
	public static final String storeLink = "https://play.google.com/store/apps/details?id=";
}
