// Stand-in for the ad service's standard banner: see BannerBase.
package ads;

import android.content.Context;

public class Banner extends BannerBase {
    public Banner(Context context) {
        super(context);
    }
}
