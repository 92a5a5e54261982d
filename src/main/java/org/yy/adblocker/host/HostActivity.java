/*
 * Lists the allow or block rules for one DomainState, paged from HostDao, with a text search and
 * an enabled-only filter. The DomainState is chosen by the int type extra that start puts in the
 * Intent. filterLiveData holds the current HostFilter. Every change to it goes through switchMap
 * into a new Pager, whose PagingSource is built from that filter, and the resulting PagingData is
 * submitted to HostAdapter. Adding, editing, toggling and deleting arrive from the input dialog
 * and from HostActionListener. Each one queues its HostDao write on AppExecutors; the list shows
 * whatever the paging source yields next.
 */
package org.yy.adblocker.host;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.PagingSource;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Optional;

import org.yy.adblocker.R;
import org.yy.adblocker.base.BaseActivity;
import org.yy.adblocker.db.AppDatabase;
import org.yy.adblocker.source.SourceAddActivity;

import unnamed.Analytics;
import unnamed.AppExecutors;
import unnamed.DomainState;
import unnamed.HostBinding;
import unnamed.HostDao;
import unnamed.HostFilter;
import unnamed.HostRule;
import unnamed.HostValidator;
import unnamed.RuleInputDialog;
import unnamed.ToastUtil;

/**
 * 域名规则管理页面（白名单/黑名单）。
 *
 * <p>负责展示、搜索与编辑本地数据库中的 {@link unnamed.HostRule} 规则，
 * 并在用户操作后写回 {@link unnamed.HostDao}。</p>
 */
public class HostActivity extends BaseActivity implements HostAdapter.HostActionListener {

    public LiveData<PagingData<HostRule>> hostList;
    public HostAdapter adapter;
    public HostDao hostDao;
    public HostBinding binding;

    /**
     * Each setValue triggers a new paged query through the switchMap in onCreate.
     */
    public MutableLiveData<HostFilter> filterLiveData;
    /**
     * Holds the int value of a DomainState taken from the type extra. It defaults to BLOCKED's
     * value when the extra is missing.
     */
    public int ruleType;

    /**
     * 根据规则类型打开对应页面入口。
     *
     * @param context Android 上下文
     * @param type 规则类型
     */
    public static void start(Context context, DomainState type) {
        Intent intent = new Intent(context, HostActivity.class);
        // Stores the int value, not the enum; onCreate reads it back with getIntExtra under the
        // same key.
        intent.putExtra("type", type.getValue());
        context.startActivity(intent);
    }

    /**
     * 将规则写入本地数据库。
     *
     * @param hostRule 域名规则
     */
    private void saveHost(HostRule hostRule) {
        // Runs on AppExecutors from onToggleHost, after the enabled flag was flipped on the same
        // object.
        hostDao.update(hostRule);
    }

    /**
     * 如果数据库已有同名记录，则按 ID 覆盖，否则插入新规则。
     *
     * @param domain 域名文本
     * @param hostRule 域名规则
     */
    private void upsertHost(String domain, HostRule hostRule) {
        // Reusing the existing id makes a second add of the same host overwrite that row instead
        // of creating another. Runs through AppExecutors from addHostRule.
        Optional<Integer> ruleId = hostDao.findIdByHost(domain);

        // Example: adding a host already stored with id 7 sets id 7 on the new rule and updates
        // that row. Its policy, remark, enabled flag and hits are then overwritten.
        if (ruleId.isPresent()) {
            hostRule.setId(ruleId.get());
            hostDao.update(hostRule);
        } else {
            hostDao.insert(hostRule);
        }
    }

    /**
     * 删除本地数据库中的规则。
     *
     * @param hostRule 域名规则
     */
    private void deleteHost(HostRule hostRule) {
        hostDao.delete(hostRule);
    }

    /**
     * 返回按钮回调。
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * 打开来源添加页面。
     */
    private void onAddClicked(View view) {
        Intent intent = new Intent(this, SourceAddActivity.class);
        startActivity(intent);
    }

    /**
     * 搜索展开时隐藏过滤按钮等视图。
     */
    private void onSearchOpened(View view) {
        // Hides the filter and header controls while searching; the close listener in onCreate
        // shows them again.
        binding.filterButton.setVisibility(View.GONE);
        binding.headerAction.setVisibility(View.GONE);
    }

    /**
     * 弹出新增域名规则的对话框。
     */
    private void showAddHostDialog(View view) {
        // Any ruleType other than BLOCKED's value, including ALLOWED, gets the allow title.
        int title = ruleType == DomainState.BLOCKED.getValue()
                ? R.string.label_rule_add_black_add
                : R.string.rule_hosts_allow;

        new RuleInputDialog(this, title, new RuleInputDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String content, String remark, Dialog dialog) {
                // An invalid entry keeps the dialog open and shows an error toast, so the user can
                // correct it.
                if (HostValidator.isValid(content)) {
                    dialog.dismiss();
                    // Converts ruleType back with DomainState.fromValue. The write is only queued,
                    // so the analytics call below does not wait for it.
                    addHostRule(DomainState.fromValue(ruleType), content, null);

                    if (ruleType == DomainState.BLOCKED.getValue()) {
                        Analytics.getInstance().logBlockRule(content);
                    } else {
                        Analytics.getInstance().logAllowRule(content);
                    }
                } else {
                    ToastUtil.show(R.string.message_rule_fault);
                }
            }
        }).show();
    }

    /**
     * 切换“仅已启用”过滤条件。
     */
    private void onFilterToggleClicked(View view) {
        toggleFilter();
    }

    /**
     * 根据过滤条件查询数据库中的域名规则。
     *
     * @param hostFilter 过滤条件
     * @return 查询结果
     */
    private PagingSource queryHosts(HostFilter hostFilter) {
        // Called by the Pager factory each time it needs a new PagingSource. It always uses the
        // filter captured for that Pager together with the current ruleType.
        return hostDao.loadHosts(ruleType, hostFilter.enabledOnly, hostFilter.queryPattern);
    }

    /**
     * 构建数据库分页数据源。
     *
     * @param config 分页配置
     * @param hostFilter 过滤条件
     * @return 数据源
     */
    private LiveData createHostsLiveData(PagingConfig config, HostFilter hostFilter) {
        // A factory is passed rather than a single source because a PagingSource cannot be reused
        // once invalidated. The Pager calls the factory again for each reload.
        return PagingLiveData.getLiveData(new Pager(config, () -> queryHosts(hostFilter)));
    }

    /**
     * 将查询结果提交到适配器。
     *
     * @param hosts 分页结果
     */
    private void showHosts(PagingData<HostRule> hosts) {
        // submitData is tied to the activity lifecycle, so collecting the paged data stops when
        // the activity is destroyed.
        adapter.submitData(getLifecycle(), hosts);
    }

    /**
     * 更新搜索关键字并应用到数据库查询。
     *
     * @param query 关键字
     */
    public void setSearchQuery(String query) {
        HostFilter current = currentFilter();
        // Keeps the enabled-only flag and replaces only the text. Example: a filter of (true, old
        // text) with the query ads becomes (true, ads).
        HostFilter updated = new HostFilter(current.enabledOnly, query);
        applyFilter(updated);
    }

    /**
     * 应用过滤条件并触发分页重新加载。
     *
     * @param hostFilter 过滤条件
     */
    public final void applyFilter(HostFilter hostFilter) {
        // setValue requires the main thread. Each call gives switchMap a new value, and
        // createHostsLiveData builds a new Pager for it.
        filterLiveData.setValue(hostFilter);
    }

    /**
     * 清空搜索关键字并重新加载。
     */
    public void clearSearchFilter() {
        HostFilter current = currentFilter();
        // An empty query keeps the enabled-only flag. The close listener calls this after
        // restoring the hidden controls.
        HostFilter updated = new HostFilter(current.enabledOnly, "");
        applyFilter(updated);
    }

    /**
     * 切换过滤器（仅已启用/全部）。
     */
    public void toggleFilter() {
        HostFilter current = currentFilter();
        // Flips only enabledOnly and keeps the text: (false, ads) becomes (true, ads).
        HostFilter updated = new HostFilter(!current.enabledOnly, current.query);
        applyFilter(updated);
    }

    /**
     * 列表项删除回调。
     *
     * @param hostRule 域名规则
     */
    @Override
    public void onDeleteHost(HostRule hostRule) {
        // Only the delete is queued; nothing here removes the row from the adapter directly.
        AppExecutors.execute(() -> deleteHost(hostRule));
    }

    /**
     * 列表项编辑回调，弹出编辑对话框。
     *
     * @param hostRule 域名规则
     */
    @Override
    public void onEditHost(HostRule hostRule) {
        new RuleInputDialog(this, R.string.label_rule_update, new RuleInputDialog.OnConfirmListener() {
            private void updateHostRule(HostRule hostRule) {
                hostDao.update(hostRule);
            }

            @Override
            public void onConfirm(String content, String remark, Dialog dialog) {
                if (HostValidator.isValid(content)) {
                    dialog.dismiss();
                    // The rule object bound to the row is changed in place before the queued
                    // update. notifyDataSetChanged can therefore redraw the new host text without
                    // waiting for the write.
                    hostRule.setHost(content);
                    AppExecutors.execute(() -> updateHostRule(hostRule));

                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(R.string.message_rule_fault);
                }
            }
        }, hostRule.getHost()).show();
    }

    /** 列表项切换启用状态回调。 */
    @Override
    public void onToggleHost(HostRule hostRule) {
        // Flips the flag on the bound object itself, so the row's data matches the switch before
        // the queued save runs.
        hostRule.setEnabled(!hostRule.isEnabled());
        AppExecutors.execute(() -> saveHost(hostRule));
    }

    /**
     * 新增规则到数据库（白名单/黑名单）。
     *
     * @param domainState 规则状态
     * @param domain 域名文本
     * @param remark 备注
     */
    public final void addHostRule(DomainState domainState, String domain, String remark) {
        // New rules start enabled with hits 1. HostAdapter.bind enables the switch and row menu
        // only for rules whose hits equal 1.
        HostRule hostRule = new HostRule();
        hostRule.setPolicy(domainState);
        hostRule.setHost(domain);
        hostRule.setRemark(remark);
        hostRule.setEnabled(true);
        hostRule.setHits(1);

        // The id lookup and the write both run on the executor thread inside upsertHost.
        AppExecutors.execute(() -> upsertHost(domain, hostRule));
    }

    /**
     * 页面入口初始化，绑定视图与数据库分页查询。
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 绑定视图并设置返回按钮
        binding = HostBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.backButton.setOnClickListener(this::onBackClicked);

        // 设置添加按钮
        binding.addButton.setOnClickListener(this::onAddClicked);

        // 初始化搜索
        binding.searchView.setOnSearchClickListener(this::onSearchOpened);
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                setSearchQuery(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves the text change to SearchView; only a submitted query
                // changes the filter.
                return false;
            }
        });
        binding.searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                binding.filterButton.setVisibility(View.VISIBLE);
                binding.headerAction.setVisibility(View.VISIBLE);
                clearSearchFilter();
                // Returning false lets SearchView perform its normal collapse after the filter is
                // cleared.
                return false;
            }
        });

        // 弹出添加域名的对话框
        binding.addButton.setOnClickListener(this::showAddHostDialog);

        // 初始化过滤切换
        binding.filterButton.setOnClickListener(this::onFilterToggleClicked);

        // 初始化列表管理器
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new HostAdapter(this, this);
        binding.recyclerView.setAdapter(adapter);

        // 初始化分页配置
        hostDao = AppDatabase.getInstance(getApplicationContext()).hostDao();
        // Uses a page size of 50 and a prefetch distance of 150, with placeholders enabled.
        PagingConfig pagingConfig = new PagingConfig(50, 150, true);
        filterLiveData = new MutableLiveData<>(HostFilter.DEFAULT);

        Intent intent = getIntent();
        // A missing extra falls back to BLOCKED's value.
        ruleType = intent.getIntExtra("type", DomainState.BLOCKED.getValue());

        // hostDao, ruleType and filterLiveData must all be set before this, since the first query
        // uses them.
        hostList = Transformations.switchMap(filterLiveData,
                        filter -> createHostsLiveData(pagingConfig, filter));
        hostList.observe(this, this::showHosts);

        // Any other type value leaves the title as the layout sets it.
        if (ruleType == DomainState.BLOCKED.getValue()) {
            binding.titleText.setText(R.string.rule_hosts_deny);
        } else if (ruleType == DomainState.ALLOWED.getValue()) {
            binding.titleText.setText(R.string.rule_hosts_allow);
        }
    }

    /**
     * 当前过滤条件，若为空则返回默认值。
     */
    public final HostFilter currentFilter() {
        HostFilter filter = filterLiveData.getValue();
        // The fallback lets callers read enabledOnly and the query without a null check.
        return filter != null ? filter : HostFilter.DEFAULT;
    }

}
