/*
 * Holds the home screen's state in LiveData: whether the VPN is running and its status text,
 * whether a source sync is busy, and the blocked and allowed rule counts. load reads the VPN state
 * and counts the rules in the background. toggle starts or stops the VPN. update syncs the sources
 * off the main thread. A Room observer on the hosts table is added in the constructor and removed
 * in onCleared. It recounts whenever the rules change, so the rules from a sync show up without a
 * direct recount.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.InvalidationTracker;

import java.util.Set;

import org.yy.adblocker.MApplication;
import org.yy.adblocker.R;
import org.yy.adblocker.db.AppDatabase;
import org.yy.adblocker.vpn.VpnService;

/**
 * State of the home screen: the VPN switch, its status, source updates and the rule counts.
 */
public class MainViewModel extends AndroidViewModel {

    /**
     * Starts as false, so the unboxing in toggle never meets null.
     */
    private final MutableLiveData<Boolean> running = new MutableLiveData<>(false);
    private final MutableLiveData<String> statusText = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<Integer> blockedCount = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> allowedCount = new MutableLiveData<>(0);

    /** Counts again whenever the rules change, on this screen or another. */
    private final InvalidationTracker.Observer rulesChanged = new InvalidationTracker.Observer("hosts") {
        @Override
        public void onInvalidated(Set<String> tables) {
            // Room calls this on a background thread, which is why countRules uses postValue.
            countRules();
        }
    };

    public MainViewModel(Application application) {
        super(application);
        // Added once for each view model. Removing it in onCleared keeps the database singleton
        // from holding on to this instance.
        AppDatabase.getInstance(application).getInvalidationTracker().addObserver(rulesChanged);
    }

    @Override
    protected void onCleared() {
        AppDatabase.getInstance(getApplication()).getInvalidationTracker().removeObserver(rulesChanged);
    }

    public LiveData<Boolean> getRunning() {
        return running;
    }

    public LiveData<String> getStatusText() {
        return statusText;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Integer> getBlockedCount() {
        return blockedCount;
    }

    public LiveData<Integer> getAllowedCount() {
        return allowedCount;
    }

    public void load() {
        // setRunning uses setValue, so load must be called on the main thread.
        setRunning(VpnService.isRunning(getApplication()));
        AppExecutors.execute(this::countRules);
    }

    public void toggle() {
        // Flips the last value set here rather than asking the service. The status is set right
        // after the start or stop request, without waiting for the VPN to come up.
        boolean start = !running.getValue();
        if (start) {
            VpnService.start(getApplication());
        } else {
            VpnService.stop(getApplication());
        }
        setRunning(start);
    }

    /**
     * Syncs the hosts sources on the background executor; the counts follow the stored rules.
     */
    public void update() {
        // setValue requires the main thread. The worker clears the flag with postValue.
        loading.setValue(true);
        AppExecutors.execute(() -> {
            try {
                ((MApplication) getApplication()).getHostsSource().sync();
            } catch (HostsSourceException e) {
                Logger.log("sync failed: " + e);
                // A toast must be shown from the main thread, so the message is posted to the main
                // looper.
                new Handler(Looper.getMainLooper()).post(() -> ToastUtil.show(R.string.error_download_failed_message));
            }
            // Runs after both a good sync and a failed one. Only an unchecked exception from sync
            // skips it.
            loading.postValue(false);
        });
    }

    private void setRunning(boolean value) {
        running.setValue(value);
        // The status text always follows the running flag, so the two change together.
        statusText.setValue(getApplication().getString(value ? R.string.vpn_status_running : R.string.vpn_status_stopped));
    }

    /** Runs off the main thread. */
    private void countRules() {
        HostDao dao = AppDatabase.getInstance(getApplication()).hostDao();
        // Each count is a separate query by policy value. postValue lets this run on any thread.
        blockedCount.postValue(dao.countByPolicy(DomainState.BLOCKED.getValue()));
        allowedCount.postValue(dao.countByPolicy(DomainState.ALLOWED.getValue()));
    }
}
