// Stand-in for the ad service's request parameters: see BannerBase.
package ads;

public class AdParams {
    public static class Builder {
        public AdParams build() {
            return new AdParams();
        }
    }
}
