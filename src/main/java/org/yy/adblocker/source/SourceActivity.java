/*
 * Lists the stored rule sources and lets the user open the add screen, edit a source by tapping
 * it, or delete one. The list is fed by the repository's getAllSources stream, which the adapter
 * receives through submitList. Deletions run on AppExecutors and reach the screen only through
 * that same stream.
 */
package org.yy.adblocker.source;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.yy.adblocker.base.BaseActivity;
import org.yy.adblocker.db.AppDatabase;

import unnamed.Source;
import unnamed.SourceBinding;
import unnamed.SourceRepository;
import unnamed.AppExecutors;

public class SourceActivity extends BaseActivity implements SourceAdapter.OnSourceDeleteListener {

  public SourceBinding binding;
  public SourceRepository repository;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = SourceBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    binding.backButton.setOnClickListener(this::onBackClick);
    binding.addButton.setOnClickListener(this::openAddSource);
    binding.sourceList.setHasFixedSize(true);
    binding.sourceList.setLayoutManager(new LinearLayoutManager(this));
    // 初始化列表。
    SourceAdapter sourceAdapter = new SourceAdapter(this);
    binding.sourceList.setAdapter(sourceAdapter);
    // 从数据库加载规则列表。
    repository = AppDatabase.getInstance(getApplicationContext()).sourceRepository();
    // Each emitted list replaces the adapter's list, and SourceAdapter's ITEM_CALLBACK decides
    // which rows are rebound.
    repository.getAllSources().observe(this, sourceAdapter::submitList);
  }

  private void onBackClick(View view) {
    // 用户点击了顶部的返回键。
    onBackPressed();
  }

  private void openAddSource(View view) {
    // 用户点击了添加按钮。
    startActivity(new Intent(this, SourceAddActivity.class));
  }

  /**
   * Called from the adapter's toggle click with that row's Source; the dialog shown here is
   * dismissed by deleteSourceAndRefresh once the delete returns.
   */
  @Override
  public void onSourceDelete(Source source) {
    // 显示加载对话框。
    showLoadingDialog();
    // 在子线程处理数据库里面的规则。
    AppExecutors.execute(() -> deleteSourceAndRefresh(source));
  }

  /**
   * Runs on a worker thread through AppExecutors.execute. The list refreshes through the observer set in
   * onCreate, not from here.
   */
  private void deleteSourceAndRefresh(Source source) {
    repository.deleteSource(source);
    // 隐藏加载动画。
    dismissLoadingDialog();
  }
}
