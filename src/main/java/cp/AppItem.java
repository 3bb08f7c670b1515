/*
 * An immutable record of one promoted app. StartActivity builds one for each four-field line of
 * its asset file, in file order.
 */
package cp;

/**
 * One promoted app: its name, its icon and banner (asset URLs) and its store link.
 */
public final class AppItem {
	public final String appName;
	public final String iconUrl;
	public final String bannerUrl;
	public final String appUrl;

	public AppItem(String appName, String iconUrl, String bannerUrl, String appUrl) {
		this.appName = appName;
		this.iconUrl = iconUrl;
		this.bannerUrl = bannerUrl;
		this.appUrl = appUrl;
	}
}
