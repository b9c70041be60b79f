// Stand-in for the device platform's android.amazon.res.AmazonInternalHelper: only its Typeface
// helpers that the code calls, handing out the closest system fonts (the device's own Helvetica
// faces aren't here).
package android.amazon.res;

public final class AmazonInternalHelper {
    private AmazonInternalHelper() {
    }

    public static final class Typeface {
        private Typeface() {
        }

        public static android.graphics.Typeface HELVETICA_LT_75Bold() {
            return android.graphics.Typeface.create("sans-serif", android.graphics.Typeface.BOLD);
        }

        public static android.graphics.Typeface HELVETICA_NE_LT_45Light() {
            return android.graphics.Typeface.create("sans-serif-light", android.graphics.Typeface.NORMAL);
        }
    }
}
