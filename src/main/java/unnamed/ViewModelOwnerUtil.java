/*
 * Attaches a ViewModelStoreOwner to a view through the lifecycle library's view-tree tag key.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.R;

public class ViewModelOwnerUtil {

    // Set the ViewModelStoreOwner to the given View.
    public static void setViewModelStoreOwner(View view, ViewModelStoreOwner viewModelStoreOwner) {
        // Overwrites any owner already tagged on this view.
        view.setTag(R.id.view_tree_view_model_store_owner, viewModelStoreOwner);
    }
}
