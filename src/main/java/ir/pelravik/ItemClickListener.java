/*
 * Handles a click on one wall row. Clicks are ignored until isReady is set. Otherwise it selects
 * the row's item and, when online, hides the description views and rating and shows a status text
 * in their place. It disables every row and then posts openRunnable. The row's views are found by
 * the item id plus fixed offsets, for example id 3 gives row 58 and status text 69.
 */
package ir.pelravik;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

final class ItemClickListener implements View.OnClickListener {
    final AppWall owner;
    final AdItem item;

    ItemClickListener(final AppWall appWall, final AdItem adItem) {
        owner = appWall;
        item = adItem;
    }

    @Override
    public final void onClick(View v) {
        if (owner.isReady) {
            owner.selectedItem = item;
            if (!owner.isOffline) {
                ((DescriptionTextView) owner.container.findViewById(item.id + 44)).setVisibility(View.GONE);

                ((DescriptionTextView) owner.container.findViewById(item.id + 77)).setVisibility(View.GONE);

                ((RatingBar) owner.container.findViewById(item.id + 88)).setVisibility(View.GONE);

                TextView text = ((TextView) owner.container.findViewById(item.id + 66));

                text.setVisibility(View.VISIBLE);
                text.setText("در حال انتقال . . .");
                // This loop variable shadows the field. Every row, including the clicked one, is
                // disabled so no second click can start another open.
                for (AdItem item : owner.items)
                    ((LinearLayout) owner.container.findViewById(item.id + 55)).setEnabled(false);
            }
            owner.handler.post(owner.openRunnable);
        }
    }
}
