/*
 * Shows the domains recorded in the ModeHelper settings as a list, and lets the user allow, block
 * or clear them. Each row carries a DomainState looked up through HostStateDao. Loading runs on
 * AppExecutors: loadLogs builds and sorts the DomainLogItems and posts them into logList, whose
 * observer hands them to DNSLogAdapter and stops the refresh spinner. Row actions come back
 * through DomainActionListener. Each one queues its HostDao write on AppExecutors and at once
 * patches logList on the main thread, so the screen changes before the write finishes. sortOrder
 * and topLevelOnly flip together on each sort click, and enabledState mirrors the ModeHelper log
 * switch.
 */
package org.yy.adblocker.dns;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.yy.adblocker.MApplication;
import org.yy.adblocker.R;
import org.yy.adblocker.base.BaseActivity;
import org.yy.adblocker.db.AppDatabase;

import unnamed.AppExecutors;
import unnamed.DnsLogBinding;
import unnamed.DomainLogItem;
import unnamed.DomainState;
import unnamed.HostDao;
import unnamed.HostRule;
import unnamed.HostStateDao;
import unnamed.ModeHelper;

/**
 * DNS 域名日志活动类，展示与管理 DNS 请求涉及的域名列表。
 *
 * <p>该页面依赖本地数据库保存与读取域名规则，按照数据库模型
 * （{@link unnamed.HostRule}、{@link unnamed.HostStateDao} 等）的字段生成界面内容。</p>
 */
public class DNSLogActivity extends BaseActivity implements DNSLogAdapter.DomainActionListener {

    public DNSLogAdapter adapter;
    public ModeHelper dnsSettings;
    public HostDao hostDao;
    public HostStateDao logDao;
    public DnsLogBinding binding;

    /**
     * Holds the list shown on screen. It is null until the first load posts a value, which is why
     * updateLogItem and applySortOrder check for null.
     */
    public MutableLiveData<List<DomainLogItem>> logList;
    /**
     * Only drives the sort button label. It starts as true alongside TOP_LEVEL_DOMAIN, and
     * toggleSortOrder flips both together.
     */
    public MutableLiveData<Boolean> topLevelOnly;
    public MutableLiveData<Boolean> enabledState;
    /**
     * Read by loadLogs on a worker thread and by applySortOrder on the main thread. onCreate must
     * set it before the first refreshLogs.
     */
    public SortOrder sortOrder;

    /**
     * 删除指定域名的规则（同数据库写入）。
     *
     * @param domain 需要删除的域名
     */
    private void removeDomainLog(String domain) {
        // Runs on an AppExecutors thread from onRemoveDomain. Only the HostDao rule is deleted;
        // the domain stays in the ModeHelper log.
        hostDao.deleteByHost(domain);
    }

    /**
     * 返回按钮回调。
     *
     * @param view 被点击的视图
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * 更新列表并结束下拉刷新动画。
     *
     * @param items 新的日志项列表
     */
    private void updateLogList(List<DomainLogItem> items) {
        adapter.submitList(items);
        // Every new list ends the swipe-refresh spinner, including the empty list from
        // clearAllLogs and each single-row update.
        binding.swipeRefresh.setRefreshing(false);
    }

    /**
     * 更新排序切换按钮文案。
     *
     * @param topLevel 是否仅显示顶级域
     */
    private void updateToggleLabel(Boolean topLevel) {
        // true, the starting value, shows label_only_sld; false shows label_only_host.
        int label = topLevel ? R.string.label_only_sld : R.string.label_only_host;
        binding.sortButton.setText(label);
    }

    /**
     * 排序切换点击回调。
     *
     * @param view 触发点击的视图
     */
    private void onSortClicked(View view) {
        toggleSortOrder();
    }

    /**
     * 清空日志按钮点击回调。
     *
     * @param view 触发清空的视图
     */
    private void onClearClicked(View view) {
        clearAllLogs();
    }

    /**
     * 更新启用开关文案与状态。
     *
     * @param enabled 当前是否启用
     */
    private void updateEnabledLabel(Boolean enabled) {
        // Boolean.TRUE.equals treats a null value as disabled instead of throwing on unboxing.
        int label = Boolean.TRUE.equals(enabled) ? R.string.label_enabled_yes : R.string.label_enabled_no;
        binding.logToggleButton.setText(label);
    }

    /**
     * 开关点击回调。
     *
     * @param view 触发开关的视图
     */
    private void onEnabledClicked(View view) {
        toggleEnabled();
    }

    /**
     * 将更新后的域名规则写入数据库。
     *
     * @param hostRule 需要写入的规则
     */
    private void updateHostRule(HostRule hostRule) {
        // Runs on an AppExecutors thread from onDomainStateChanged, after the row has already been
        // updated on screen.
        hostDao.insert(hostRule);
    }

    /**
     * 尝试更新列表中指定域名的展示状态。
     *
     * @param domain 目标域名
     * @param domainState 域名状态
     * @param item 日志项
     * @return 更新后的日志项
     */
    public static DomainLogItem updateItem(String domain, DomainState domainState,
                                           DomainLogItem item) {
        // Only the row whose domain equals the target is replaced. Every other row is returned as
        // the same instance, so the adapter's diff sees no change for it. Example: with rows a.com
        // ALLOWED and b.com null, updating a.com to BLOCKED yields a new a.com BLOCKED item plus
        // the untouched b.com item.
        if (item.getDomain().equals(domain)) {
            return new DomainLogItem(domain, domainState);
        } else {
            return item;
        }
    }

    /**
     * 构建域名日志项，读取数据库中的状态。
     *
     * @param domain 域名
     * @return 日志项
     */
    private DomainLogItem createDomainItem(String domain) {
        // Makes one HostStateDao lookup per domain, run from loadLogs on parallel stream threads,
        // so this must stay off the main thread.
        DomainState state = logDao.findState(domain);
        return new DomainLogItem(domain, state);
    }

    /**
     * 按排序规则加载日志列表。
     */
    private void loadLogs() {
        // The parallel stream performs the lookups concurrently, but sorted followed by collect
        // keeps the comparator's order in the resulting list.
        List<DomainLogItem> items = dnsSettings.getLoggedDomains().parallelStream()
                .map(this::createDomainItem)
                .sorted(sortOrder.getComparator())
                .collect(Collectors.toList());
        // Posted rather than set because loadLogs is run through AppExecutors.
        logList.postValue(items);
    }

    /**
     * 下拉刷新回调，重新加载日志。
     */
    public void refreshLogs() {
        // Called by the swipe-refresh listener and by onCreate. The load ends by posting to
        // logList, which the main-thread observer consumes.
        AppExecutors.execute(this::loadLogs);
    }

    /**
     * 删除域名时同步数据库与界面。
     *
     * @param domain 目标域名
     */
    @Override
    public void onRemoveDomain(String domain) {
        // Only the delete is queued. The row stays in the list with a null state, so
        // DNSLogAdapter.bind clears both button tints.
        AppExecutors.execute(() -> removeDomainLog(domain));
        updateLogItem(domain, null);
    }

    /**
     * 域名状态变化时写入数据库并更新界面。
     *
     * @param domain 目标域名
     * @param domainState 新状态
     */
    @Override
    public void onDomainStateChanged(String domain, DomainState domainState) {
        // Each change builds a fresh enabled rule with hits 1 for the domain, queues its write,
        // then updates the row at once on the main thread.
        HostRule hostRule = new HostRule();
        hostRule.setPolicy(domainState);
        hostRule.setHost(domain);
        hostRule.setEnabled(true);
        hostRule.setHits(1);

        AppExecutors.execute(() -> updateHostRule(hostRule));
        updateLogItem(domain, domainState);
    }

    /**
     * 清空已记录的域名并清空当前展示列表。
     */
    public void clearAllLogs() {
        // Clears only the ModeHelper domain log; rules stored through HostDao are left in place.
        // The empty list reaches the observer, which also stops the refresh spinner.
        dnsSettings.clearLoggedDomains();
        logList.postValue(Collections.emptyList());
    }

    /**
     * 页面初始化入口，绑定视图与数据监听。
     *
     * @param savedInstanceState 之前保存的状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DnsLogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.backButton.setOnClickListener(this::onBackClicked);

        // 初始化列表管理器
        logList = new MutableLiveData<>();
        binding.swipeRefresh.setOnRefreshListener(this::refreshLogs);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new DNSLogAdapter(this);
        binding.recyclerView.setAdapter(adapter);

        // Registered before refreshLogs so the first posted list reaches the adapter. LiveData
        // delivers only while this activity is started.
        logList.observe(this, this::updateLogList);

        // 初始化设置与数据库引用
        dnsSettings = ((MApplication) getApplication()).getModeHelper();
        // dnsSettings, logDao and hostDao must all exist before refreshLogs, because its
        // worker-thread load reads them.
        logDao = AppDatabase.getInstance(getApplicationContext()).hostStateDao();
        hostDao = AppDatabase.getInstance(getApplicationContext()).hostDao();

        // 排序模式初始化
        sortOrder = SortOrder.TOP_LEVEL_DOMAIN;
        // Starts true to match TOP_LEVEL_DOMAIN. toggleSortOrder keeps the two in step by flipping
        // both on each click.
        topLevelOnly = new MutableLiveData<>(true);
        topLevelOnly.observe(this, this::updateToggleLabel);
        binding.sortButton.setOnClickListener(this::onSortClicked);
        binding.clearButton.setOnClickListener(this::onClearClicked);

        // Seeded from the stored setting so the label is correct before any toggle.
        enabledState = new MutableLiveData<>(dnsSettings.isLogEnabled());
        enabledState.observe(this, this::updateEnabledLabel);
        binding.logToggleButton.setOnClickListener(this::onEnabledClicked);

        // This is the last step, run after every field that loadLogs needs has been set.
        refreshLogs();
    }

    /**
     * 应用新的排序规则并刷新列表。
     *
     * @param order 排序规则
     */
    public final void applySortOrder(SortOrder order) {
        // The order is stored first so that later loads also sort with it.
        sortOrder = order;

        // If no list has arrived yet, only sortOrder changes and nothing is resorted. Sorting a
        // copy gives ListAdapter a new list instance to diff against the old one.
        List<DomainLogItem> currentList = logList.getValue();
        if (currentList != null) {
            List<DomainLogItem> resorted = new ArrayList<>(currentList);
            resorted.sort(sortOrder.getComparator());
            // Uses setValue, not postValue, because this runs on the main thread from a click.
            logList.setValue(resorted);
        }

        // The toast appears even when no list was resorted.
        Toast.makeText(getApplication(), sortOrder.getLabel(), Toast.LENGTH_SHORT).show();
    }

    /**
     * 切换启用状态并保存设置。
     */
    public void toggleEnabled() {
        // The next state comes from the stored setting rather than from enabledState, so the label
        // follows whatever ModeHelper holds.
        boolean nextState = !dnsSettings.isLogEnabled();
        dnsSettings.setLogEnabled(nextState);
        enabledState.postValue(nextState);
    }

    /**
     * 切换仅顶级域的显示模式并刷新列表。
     */
    public void toggleSortOrder() {
        // Unboxing assumes topLevelOnly holds a value, which onCreate sets to true.
        topLevelOnly.setValue(!topLevelOnly.getValue());

        // Any order other than ALPHABETICAL moves to ALPHABETICAL, and ALPHABETICAL moves back to
        // TOP_LEVEL_DOMAIN.
        SortOrder nextOrder = sortOrder == SortOrder.ALPHABETICAL
                ? SortOrder.TOP_LEVEL_DOMAIN
                : SortOrder.ALPHABETICAL;
        applySortOrder(nextOrder);
    }

    /**
     * 更新列表中指定域名的状态样式。
     *
     * @param domain 目标域名
     * @param domainState 最新状态，可能为 null
     */
    public final void updateLogItem(String domain, DomainState domainState) {
        // Returns without change when no list has loaded yet, so a click before the first load
        // only affects the database.
        List<DomainLogItem> items = logList.getValue();
        if (items == null) {
            return;
        }

        // A new list is set even when no row matches the domain.
        items = items.stream()
                .map(item -> updateItem(domain, domainState, item))
                .collect(Collectors.toList());
        logList.setValue(items);
    }

}
