/*
 * Sets even gaps between RecyclerView grid items by filling each item's offset rect from its
 * adapter position. The column is the position modulo spanCount, and the side insets are split so
 * that adjacent items together make one spacing. includeEdge adds full spacing on the outer edges
 * as well. The side insets are swapped for right-to-left languages, using a Context taken from the
 * first view.
 */
package app.ui.decor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private Context context;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // The Context is taken from the first view offered and then kept; isRtl reads its
        // configuration afterwards.
        if (context == null) {
            context = view.getContext();
        }

        int position = parent.getChildAdapterPosition(view);
        // spanCount must not be zero, or the modulo throws ArithmeticException.
        int column = position % spanCount;

        if (includeEdge) {
            if (isRtl()) {
                outRect.right = spacing - column * spacing / spanCount;
                outRect.left = (column + 1) * spacing / spanCount;
            } else {
                // Example: spanCount 3, spacing 30 gives columns left/right 30/10, 20/20 and
                // 10/30, so each inner gap is 10+20 or 20+10 = 30 and both outer edges are 30.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
            }

            // Only positions 0 to spanCount-1 get a top inset, and every item gets a bottom one,
            // so rows are one spacing apart.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            if (isRtl()) {
                outRect.right = column * spacing / spanCount;
                outRect.left = spacing - (column + 1) * spacing / spanCount;
            } else {
                // Example: spanCount 3, spacing 30 gives columns left/right 0/20, 10/10 and 20/0,
                // so inner gaps are 30 and the outer edges are 0.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
            }
            // The first row gets no top inset; each later row's top inset is the only gap between
            // rows.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }

    /**
     * @return {@code true} если текущий язык использует направление "справа налево", {@code false} если "слева направо".
     */
    private boolean isRtl() {
        // Before any view has been offered the context is null, so the layout is treated as left
        // to right.
        if (context == null) {
            return false;
        }

        Locale primaryLocale = context.getResources().getConfiguration().locale;
        String language = primaryLocale.getLanguage();

        // Matches the locale's language code against Arabic, Persian and Hebrew, checking both iw,
        // the code Java's Locale has long used for Hebrew, and he.
        return "ar".equals(language)
                || "fa".equals(language)
                || "iw".equals(language)
                || "he".equals(language);
    }
}
