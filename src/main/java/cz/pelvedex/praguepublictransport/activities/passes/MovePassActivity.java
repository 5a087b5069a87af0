/*
 * Lets the user move a pass to another identifier. The pass id, current identifier id and
 * transferable flag are read from the launching intent. An IdentifierSelectionFragment in "move"
 * mode is placed in fl_container, and when an identifier is chosen the pass id and new identifier
 * id are returned as RESULT_OK. Layout, title and up button come from overrides read by
 * AccountActivity.
 */
package cz.pelvedex.praguepublictransport.activities.passes;

import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.ViewCompat;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import cz.pelvedex.praguepublictransport.models.Identifier;

import unnamed.AbstractViewBinding;
import unnamed.AccountActivity;
import unnamed.SystemBarsInsetsListener;
import unnamed.ErrorLogger;
import unnamed.IdentifierSelectionFragment;
import unnamed.LayoutRes;
import unnamed.MenuRes;
import unnamed.StringRes;
import unnamed.ViewIds;

public class MovePassActivity extends AccountActivity<AbstractViewBinding> {
  public static final int NO_VALUE = 0;
  /**
   * -1 marks a missing EXTRA_PASS_ID and is also the result value when the extra is absent.
   */
  public int passId = -1;

  @Override
  public final int getInvalidPhotoDialogMessageRes() {
    return StringRes.move_pass_invalid_photo_dialog_msg;
  }

  @Override
  public final boolean isHomeEnabled() {
    return true;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With no extras the activity finishes, but applyWindowInsets below still runs.
    if (getIntent() == null || getIntent().getExtras() == null) {
      finish();
    } else {
      this.passId = getIntent().getIntExtra("cz.pelvedex.praguepublictransport.EXTRA_PASS_ID", -1);
      int identifierId = getIntent().getIntExtra("cz.pelvedex.praguepublictransport.EXTRA_IDENTIFIER_ID", -1);
      boolean isTransferable = getIntent().getBooleanExtra("cz.pelvedex.praguepublictransport.EXTRA_PASS_TRANSFERABLE", false);

      // Both ids must be present; if either is missing the screen stays open with an empty
      // container.
      if (passId != -1 && identifierId != -1) {
        final FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(ViewIds.fl_container, IdentifierSelectionFragment.newInstance(identifierId, "move", isTransferable));
        // commitAllowingStateLoss does not throw if state was already saved, but the fragment may
        // be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
      }
    }
    applyWindowInsets();
  }

  @Override
  public final void onIdentifierChosen(int identifierId) {
    // The caller reads the pass id set in onCreate together with the identifier chosen in the
    // fragment.
    Intent intent = new Intent();
    intent.putExtra("cz.pelvedex.praguepublictransport.RESULT_EXTRA_PASS_ID", passId);
    intent.putExtra("cz.pelvedex.praguepublictransport.RESULT_EXTRA_IDENTIFIER_ID", identifierId);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public final void onIdentifierSelected(Identifier identifier) {

  }

  @Override
  public final void onContentReady() {

  }

  @Override
  public final void applyWindowInsets() {
    if (binding != null) {
      View rootLayout = binding.getRoot();

      if (rootLayout != null) {
        // The root's listener is built with 0, this activity and the root view itself.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, new SystemBarsInsetsListener(0, this, rootLayout));
        ViewCompat.requestApplyInsets(rootLayout);
      }
    }
  }

  @Override
  public final Integer getTitleRes() {
    return StringRes.move_pass_activity_title;
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(MenuRes.menu_empty, menu);
    return true;
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    final int id = item.getItemId();
    // Up finishes without calling setResult, so the caller gets RESULT_CANCELED.
    if (id == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final int getLayoutId() {
    return LayoutRes.activity_move_pass;
  }
}
