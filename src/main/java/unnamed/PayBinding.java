/*
 * Inflates the pay layout and looks up its views by id once: back, error and content areas,
 * loading spinner, goods list, pay button and price.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.yy.adblocker.R;

public final class PayBinding {
    public final View rootView;
    public final TextView backButton;
    public final LinearLayout errorLayout;
    public final LinearLayout contentLayout;
    public final ProgressBar loadingView;
    public final RecyclerView goodsList;
    public final LinearLayout payButton;
    public final TextView priceText;

    private PayBinding(View rootView) {
        this.rootView = rootView;
        backButton = rootView.findViewById(R.id.back_button);
        errorLayout = rootView.findViewById(R.id.error_layout);
        contentLayout = rootView.findViewById(R.id.content_layout);
        loadingView = rootView.findViewById(R.id.loading_view);
        goodsList = rootView.findViewById(R.id.goods_list);
        payButton = rootView.findViewById(R.id.pay_button);
        priceText = rootView.findViewById(R.id.price_text);
    }

    public View getRoot() {
        return rootView;
    }

    public static PayBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static PayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates straight into parent when attachToParent is true. In that case inflate returns
        // the parent and not the layout's own root, so rootView, getRoot and the lookups all use
        // the parent.
        return new PayBinding(inflater.inflate(R.layout.pay, parent, attachToParent));
    }
}
