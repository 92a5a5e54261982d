/*
 * Add and edit screen for one rule source, in URL mode (a typed address) or file mode (a document
 * picked through the system picker and stored as its URI string). A sourceId extra switches it to
 * edit mode: the source is loaded on a worker thread into editingSource and shown, and the delete
 * button stays visible. Saving validates the input into a new Source, then on a worker thread
 * deletes editingSource if present and stores the new one, so an edit is a replace rather than an
 * in-place update.
 */
package org.yy.adblocker.source;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Objects;

import org.yy.adblocker.R;
import org.yy.adblocker.base.BaseActivity;
import org.yy.adblocker.db.AppDatabase;

import unnamed.Analytics;
import unnamed.Logger;
import unnamed.Source;
import unnamed.SourceAddBinding;
import unnamed.SourceRepository;
import unnamed.AppExecutors;

public class SourceAddActivity extends BaseActivity {

  public SourceAddBinding binding;
  public SourceRepository repository;

  /** 用户正在编辑的规则，为空说明是新添加的规则。 */
  public Source editingSource;

  /**
   * Registered at construction, before the activity starts, as registerForActivityResult requires;
   * openFilePicker launches it and onFilePicked receives the result.
   */
  public ActivityResultLauncher<Intent> filePicker = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(),
      this::onFilePicked);

  private void onFilePicked(ActivityResult result) {
    // 用户选择了一个 Uri。
    Intent data = result.getData();
    // A cancelled pick, or a result without data or a URI, leaves the current file text unchanged.
    if (result.getResultCode() == RESULT_OK && data != null) {
      Uri uri = data.getData();
      if (uri != null) {
        // 获取持久化 URI 权限。
        getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Logger.logUri(uri);
        // 显示选中的文件。
        binding.fileNameText.setText(uri.toString());
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = SourceAddBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    binding.backButton.setOnClickListener(this::onBackClick);
    binding.urlModeButton.setOnClickListener(this::selectUrlMode);
    binding.fileModeButton.setOnClickListener(this::selectFileMode);
    binding.deleteButton.setOnClickListener(this::onDeleteClick);
    binding.saveButton.setOnClickListener(this::onSaveClick);
    binding.fileNameText.setOnClickListener(this::onPickFileClick);
    // 默认选中 URL 模式。
    binding.urlModeButton.setSelected(true);
    // 初始化数据库。
    repository = AppDatabase.getInstance(getApplicationContext()).sourceRepository();
    // 尝试加载规则，如果是添加规则的话，sourceId 为 -1。
    int sourceId = getIntent().getIntExtra("sourceId", -1);
    // -1 is the default when the extra is absent, meaning add mode; any other id loads that source
    // for editing.
    if (sourceId != -1) {
      // 显示编辑标题和加载对话框。
      binding.titleText.setText(R.string.message_edit_rule);
      showLoadingDialog();
      // 在子线程去查询规则的详情，成功后刷新到界面上。
      AppExecutors.execute(() -> loadSourceById(sourceId));
    } else {
      // 隐藏删除按钮。
      binding.deleteButton.setVisibility(View.GONE);
    }
  }

  private void onBackClick(View view) {
    // 用户点击顶部的返回键。
    onBackPressed();
  }

  private void selectUrlMode(View view) {
    if (binding.urlModeButton.isSelected()) {
      return;
    }
    binding.urlModeButton.setSelected(true);
    binding.fileModeButton.setSelected(false);
    binding.fileNameText.setVisibility(View.GONE);
    binding.urlInput.setVisibility(View.VISIBLE);
  }

  private void selectFileMode(View view) {
    // The early return means the picker opens only when switching into file mode; tapping the file
    // name opens it again through onPickFileClick.
    if (binding.fileModeButton.isSelected()) {
      return;
    }
    binding.fileModeButton.setSelected(true);
    binding.urlModeButton.setSelected(false);
    binding.fileNameText.setVisibility(View.VISIBLE);
    binding.urlInput.setVisibility(View.GONE);
    openFilePicker();
  }

  private void onDeleteClick(View view) {
    // 显示加载对话框。
    showLoadingDialog();
    // 在子线程去删除规则。
    AppExecutors.execute(this::deleteSourceAndFinish);
  }

  private void deleteSourceAndFinish() {
    // editingSource is set only by showSource, so this acts on the source loaded in edit mode; in
    // add mode the delete button is hidden.
    repository.deleteSource(editingSource);
    // 删除完成，回到主界面。
    runOnUiThread(this::hideLoadingAndFinish);
  }

  /**
   * Runs on the UI thread through runOnUiThread, after the worker thread has finished the delete.
   */
  private void hideLoadingAndFinish() {
    dismissLoadingDialog();
    this.finish();
  }

  /**
   * The analytics event is logged right after the save is scheduled, without waiting for it to
   * finish.
   */
  private void onSaveClick(View view) {
    // 检查规则格式。
    Source source = buildSourceFromInput();
    // Null means validation failed and an error is already shown on the offending field.
    if (source == null) {
      return;
    }
    // 在子线程去保存规则详情。
    AppExecutors.execute(() -> saveSourceAndFinish(source));
    // 记录打点。
    Analytics.getInstance().logSourceAdd(source.getName(), source.getUrl());
  }

  private void saveSourceAndFinish(Source source) {
    // 如果是编辑，先删除原来的规则。
    if (editingSource != null) {
      // An edit is delete then insert: the old row goes first, then the new Source, which carries
      // only the name and URL set in buildSourceFromInput.
      repository.deleteSource(editingSource);
    }
    // 写入数据库。
    repository.saveSource(source);
    // 回到主界面。
    this.finish();
  }

  private void onPickFileClick(View view) {
    // 打开文件选择器。
    openFilePicker();
  }

  /**
   * Runs on a worker thread; if the id matches nothing, the form stays empty and editingSource
   * stays null.
   */
  private void loadSourceById(int sourceId) {
    // 查询规则详情，查到后显示到界面上。
    repository.findSourceById(sourceId).ifPresent(
        source -> runOnUiThread(() -> showSource(source)));
    // 隐藏加载动画。
    dismissLoadingDialog();
  }

  /**
   * Touches views, so it is reached only through runOnUiThread from loadSourceById.
   */
  private void showSource(Source source) {
    // 缓存正在编辑的规则，保存或删除的时候会先删除它。
    editingSource = source;
    // 显示规则的信息。
    binding.nameInput.setText(source.getName());
    // Selects the mode that matches the stored type, so buildSourceFromInput later reads the URL
    // from the right field.
    switch (source.getType()) {
      case URL:
        binding.urlModeButton.setSelected(true);
        binding.fileModeButton.setSelected(false);
        binding.urlInput.setText(editingSource.getUrl());
        binding.fileNameText.setVisibility(View.GONE);
        binding.urlInput.setVisibility(View.VISIBLE);
        break;
      case FILE:
        binding.fileModeButton.setSelected(true);
        binding.urlModeButton.setSelected(false);
        binding.fileNameText.setText(source.getUrl());
        binding.fileNameText.setVisibility(View.VISIBLE);
        binding.urlInput.setVisibility(View.GONE);
        break;
    }
  }

  public final void openFilePicker() {
    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    // Any MIME type is accepted; CATEGORY_OPENABLE limits the picker to documents that can be
    // opened as a stream.
    intent.setType("*/*");
    filePicker.launch(intent);
  }

  /**
   * 校验规则格式，如果有误会提示用户，返回空。
   */
  public final Source buildSourceFromInput() {
    // 校验规则名称。
    String name = Objects.requireNonNull(binding.nameInput.getText()).toString();
    if (name.isEmpty()) {
      binding.nameInput.setError(getString(R.string.message_source_name_invalid));
      return null;
    }

    // 根据输入模式校验 URL 或文件名。
    String url;
    // The mode comes from which button is selected, not from editingSource's type.
    if (binding.urlModeButton.isSelected()) {
      // URL 模式，校验 URL 输入。
      url = Objects.requireNonNull(binding.urlInput.getText()).toString();
      if (url.isEmpty()) {
        binding.urlInput.setError(getString(R.string.message_source_url_empty));
        return null;
      }

      if (!Source.isValidUrl(url)) {
        binding.urlInput.setError(getString(R.string.message_source_url_invalid));
        return null;
      }
    } else {
      // 文件模式，校验文件名。
      url = binding.fileNameText.getText().toString();
      // File mode has no separate empty check: the file-name text goes straight to
      // Source.isValidUrl.
      if (!Source.isValidUrl(url)) {
        binding.fileNameText.setError(getString(R.string.message_source_url_invalid));
        return null;
      }
    }

    // 创建规则。
    Source source = new Source();
    // Only the name and URL are set here; every other field keeps whatever new Source() gives it.
    source.setName(name);
    source.setUrl(url);
    return source;
  }
}
