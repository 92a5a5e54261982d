/*
 * Tests the hosts-source screens: SourceActivity lists the sources in AppDatabase, and
 * SourceAddActivity adds, edits or deletes one as a URL or as a picked document. Tests type into
 * the bound views and click. They then wait with TestSupport.idleUntil, because saving, loading
 * and refreshing the list finish asynchronously. Results are checked in the database and in the
 * list rows that texts reads.
 */
package org.yy.adblocker.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.ZonedDateTime;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.yy.adblocker.TestSupport;
import org.yy.adblocker.db.AppDatabase;

import unnamed.Source;
import unnamed.SourceItemBinding;

@RunWith(RobolectricTestRunner.class)
public class SourceActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * JUnit makes a new instance for every test, so this reset runs before each test and each one
   * starts with an empty database.
   */
  private final AppDatabase db = TestSupport.reset();

  private static SourceAddActivity startAdd(Intent intent) {
    // setup takes the activity through create, start and resume, so its bindings and click
    // handlers are ready.
    return Robolectric.buildActivity(SourceAddActivity.class, intent).setup().get();
  }

  private static void save(SourceAddActivity add) throws InterruptedException {
    add.binding.saveButton.performClick();
    // Finishing marks the end of the save; callers then read the database or the list.
    TestSupport.idleUntil(add::isFinishing);
  }

  private static String[] texts(RecyclerView list, int position) {
    // Gives null for a row that is not laid out yet, so callers wait for the child count first;
    // returns title, URL, update time and count, in that order.
    SourceItemBinding item = ((SourceAdapter.ViewHolder) list.findViewHolderForAdapterPosition(position)).binding;
    return new String[] {item.titleText.getText().toString(), item.urlText.getText().toString(),
        item.updateTimeText.getText().toString(), item.countText.getText().toString()};
  }

  @Test
  public void addInEachModeShowsInListThatFollowsChanges() throws Exception {
    SourceActivity activity = Robolectric.buildActivity(SourceActivity.class).setup().get();
    activity.binding.addButton.performClick();
    // The first add screen is started from the intent the add button actually sent; later ones
    // build their intent directly.
    SourceAddActivity add = startAdd(shadowOf(activity).getNextStartedActivity());
    add.binding.nameInput.setText("Ads");
    add.binding.urlInput.setText("https://127.0.0.1/hosts");
    save(add);

    add = startAdd(new Intent(app, SourceAddActivity.class));
    add.binding.fileModeButton.performClick();
    Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
    // The picked content URI comes back as the activity result. File mode then hides the URL
    // field, and that URI becomes the source's URL, as the second row shows.
    shadowOf(add).receiveResult(picker, Activity.RESULT_OK,
        new Intent().setData(Uri.parse("content://docs/hosts.txt")));
    assertEquals(View.GONE, add.binding.urlInput.getVisibility());
    add.binding.nameInput.setText("Mine");
    save(add);

    RecyclerView list = activity.binding.sourceList;
    TestSupport.idleUntil(() -> list.getChildCount() == 2);
    // A source that has not been fetched yet shows "Added recently" and an empty count.
    assertEquals(List.of("Ads", "https://127.0.0.1/hosts", "Added recently", ""), List.of(texts(list, 0)));
    assertEquals(List.of("Mine", "content://docs/hosts.txt", "Added recently", ""), List.of(texts(list, 1)));

    // Saved elsewhere (as the sync does): counts and fetch times show.
    List<Source> sources = db.hostsSourceDao().getAll();
    // The rows change after a direct database update, with no call on the activity, so the list
    // follows the database.
    ZonedDateTime now = ZonedDateTime.now();
    sources.get(0).setCount(1000);
    sources.get(0).setLastFetched(now.minusHours(2));
    sources.get(0).setLastModified(now.minusDays(3));
    sources.get(1).setCount(1000000);
    sources.get(1).setLastFetched(now.minusDays(40));
    db.hostsSourceDao().update(sources);
    // Worked values: 1000 shows "1k hosts" and 1000000 shows "1M hosts". A fetch 2 hours ago with
    // a last-modified date reads "Up to date, fetched 2 hours ago". A fetch 40 days ago with no
    // last-modified date reads "Fetched 1 month ago".
    TestSupport.idleUntil(() -> texts(list, 1)[3].equals("1M hosts"));
    assertEquals("Up to date, fetched 2 hours ago 1k hosts", texts(list, 0)[2] + " " + texts(list, 0)[3]);
    assertEquals("Fetched 1 month ago", texts(list, 1)[2]);

    // A tap on a row opens it for editing; its toggle deletes it.
    list.getChildAt(1).performClick();
    // A tap starts the editor with the row's id under "sourceId"; the -1 default makes a missing
    // extra fail the check.
    assertEquals(sources.get(1).getId(), shadowOf(activity).getNextStartedActivity().getIntExtra("sourceId", -1));
    ((SourceAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0)).binding.toggle.performClick();
    // The toggle on row 0 deletes "Ads", so "Mine" moves up to position 0.
    TestSupport.idleUntil(() -> list.getChildCount() == 1);
    assertEquals("Mine", texts(list, 0)[0]);
  }

  @Test
  public void eachInvalidFieldShowsItsErrorAndSavesNothing() throws Exception {
    // Each click stops at the first invalid field, so errors appear in order: empty name, empty
    // URL, then a scheme other than http or https.
    SourceAddActivity add = startAdd(new Intent(app, SourceAddActivity.class));
    add.binding.saveButton.performClick();
    assertEquals("Enter a name", add.binding.nameInput.getError().toString());
    add.binding.nameInput.setText("Ads");
    add.binding.saveButton.performClick();
    assertEquals("Enter a URL", add.binding.urlInput.getError().toString());
    add.binding.urlInput.setText("ftp://127.0.0.1/hosts");
    add.binding.saveButton.performClick();
    assertEquals("Not a valid URL", add.binding.urlInput.getError().toString());
    // File mode with nothing picked.
    add.binding.fileModeButton.performClick();
    // File mode with no document picked puts the same message on fileNameText.
    add.binding.saveButton.performClick();
    assertEquals("Not a valid URL", add.binding.fileNameText.getError().toString());
    assertFalse(add.isFinishing());
    // After all these failed saves the screen is still open and the database is still empty.
    assertTrue(db.hostsSourceDao().getAll().isEmpty());
  }

  @Test
  public void editReplacesAndDeleteRemoves() throws Exception {
    Source source = new Source();
    source.setName("Ads");
    source.setUrl("content://docs/hosts.txt");
    db.sourceRepository().saveSource(source);
    // The id is read back from the stored row because the database assigns it.
    int id = db.hostsSourceDao().getAll().get(0).getId();

    SourceAddActivity edit = startAdd(new Intent(app, SourceAddActivity.class).putExtra("sourceId", id));
    // The editor loads the source by id asynchronously and sets editingSource once it has it.
    TestSupport.idleUntil(() -> edit.editingSource != null);
    assertEquals("Edit source", edit.binding.titleText.getText().toString());
    // A content URL opens in file mode, with the URI in the file name view.
    assertTrue(edit.binding.fileModeButton.isSelected());
    assertEquals("content://docs/hosts.txt", edit.binding.fileNameText.getText().toString());
    edit.binding.urlModeButton.performClick();
    edit.binding.urlInput.setText("http://127.0.0.1/hosts");
    save(edit);
    List<Source> sources = db.hostsSourceDao().getAll();
    assertEquals(1, sources.size());
    assertEquals("Ads http://127.0.0.1/hosts", sources.get(0).getName() + " " + sources.get(0).getUrl());
    // There is still one row with the new URL, but the old id no longer exists, so saving an edit
    // stores a replacement with a new id; the delete below therefore uses the re-read id.
    assertNull(db.sourceRepository().findSourceById(id).orElse(null));

    SourceAddActivity delete = startAdd(
        new Intent(app, SourceAddActivity.class).putExtra("sourceId", sources.get(0).getId()));
    TestSupport.idleUntil(() -> delete.editingSource != null);
    delete.binding.deleteButton.performClick();
    TestSupport.idleUntil(delete::isFinishing);
    assertTrue(db.hostsSourceDao().getAll().isEmpty());
  }
}
