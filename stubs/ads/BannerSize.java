// Stand-in for the ad service's banner sizes: see BannerBase.
package ads;

public enum BannerSize {
    STANDARD
}
