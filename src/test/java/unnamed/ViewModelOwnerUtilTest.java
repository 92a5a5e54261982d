/*
 * Checks that ViewModelOwnerUtil.setViewModelStoreOwner stores the owner where AndroidX's
 * ViewTreeViewModelStoreOwner.get finds it. get looks at a view and then its ancestors, so a
 * lookup from the child returns the owner set on its root.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewModelOwnerUtilTest {

    @Test
    public void ownerSetOnRootIsFoundFromChild() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        View child = new View(RuntimeEnvironment.getApplication());
        root.addView(child);
        ViewModelStore store = new ViewModelStore();
        ViewModelStoreOwner owner = () -> store;

        ViewModelOwnerUtil.setViewModelStoreOwner(root, owner);

        assertSame(owner, ViewTreeViewModelStoreOwner.get(child));
    }
}
