/*
 * Binds the views of a MediaFragment's inflated layout to the fragment's fields and routes their
 * events back to the fragment. inject finds each id through the Finder, casts it to the field's
 * type with castView, and stores it on the target. For clickable views it also attaches a small
 * listener object that holds the target and forwards the event. Every plain View click goes to the
 * single target.onClick(View), so the fragment must tell the sources apart by view id. The catalog
 * grid's item click and long click pass only the adapter position to their own handlers. reset
 * nulls every field that inject set, so the fragment keeps no references into a view tree that has
 * been torn down.
 */
package com.torrorex.photo.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.torrorex.photo.R;

public class MediaFragment$$ViewInjector<T extends com.torrorex.photo.fragment.MediaFragment> implements ButterKnife.Injector<T> {
    /**
     * ButterKnife.inject(this, v) in the fragment calls this with the inflated root as source.
     * findRequiredView fails when an id is absent, so every id listed here must exist in that
     * layout. The description string names the field, and any handler methods, for that error
     * message. Order matters only within a block: a view is cast and stored before its listener is
     * attached.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused as a scratch holder for each view that needs both a field assignment and a
        // listener, so each such view is looked up only once.
        View view;
        // layout_root is stored as the found View with no castView, because the field's declared
        // type is plain View.
        target.layout_root = finder.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
        target.gridView = finder.castView(finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
        // The catalog grid is found once and used three times: as the catalogView field, as the
        // item-click source and as the long-click source. The two casts to AdapterView hold only
        // if the view under this id is one.
        view = finder.findRequiredView(source, R.id.catalogView, "field 'catalogView', method 'onCatalogItemClick', and method 'onCatalogItemLongClick'");
        target.catalogView = finder.castView(view, R.id.catalogView, "field 'catalogView'");
        ((AdapterView<?>) view).setOnItemClickListener(
          new CatalogItemClickListener(target));
        ((AdapterView<?>) view).setOnItemLongClickListener(
          new CatalogItemLongClickListener(target));
        // The left icon both fills ivLeft and gets a forwarding listener. The fragment later
        // replaces this listener with its own while in select mode and with an
        // ArrangeClickListener when it leaves.
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        view.setOnClickListener(
          new LeftClickListener(target));
        // The title, ivRight and ivClick are bound without listeners. The fragment only changes
        // their text, colour or visibility.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view.setOnClickListener(
          new RightClickListener(target));
        target.ivRight = finder.castView(finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'"), R.id.iv_right, "field 'ivRight'");
        view = finder.findRequiredView(source, R.id.iv_label, "field 'iv_label' and method 'onClick'");
        target.iv_label = finder.castView(view, R.id.iv_label, "field 'iv_label'");
        view.setOnClickListener(
          new LabelClickListener(target));
        target.ivClick = finder.castView(finder.findRequiredView(source, R.id.iv_click, "field 'ivClick'"), R.id.iv_click, "field 'ivClick'");
        // layout_media gets a forwarding listener, but the fragment's onClick switch has no case
        // for this id, so a tap on it does nothing there.
        view = finder.findRequiredView(source, R.id.layout_media, "field 'layoutMedia' and method 'onClick'");
        target.layoutMedia = finder.castView(view, R.id.layout_media, "field 'layoutMedia'");
        view.setOnClickListener(
          new MediaClickListener(target));
        target.ivMedia = finder.castView(finder.findRequiredView(source, R.id.iv_media, "field 'ivMedia'"), R.id.iv_media, "field 'ivMedia'");
        target.tvMedia = finder.castView(finder.findRequiredView(source, R.id.tv_media, "field 'tvMedia'"), R.id.tv_media, "field 'tvMedia'");
        // The Lili tab forwards to onClick, which asks the host activity to switch menus.
        view = finder.findRequiredView(source, R.id.layout_lili, "field 'layoutLili' and method 'onClick'");
        target.layoutLili = finder.castView(view, R.id.layout_lili, "field 'layoutLili'");
        view.setOnClickListener(
          new LiliClickListener(target));
        target.ivLili = finder.castView(finder.findRequiredView(source, R.id.iv_lili, "field 'ivLili'"), R.id.iv_lili, "field 'ivLili'");
        target.tvLili = finder.castView(finder.findRequiredView(source, R.id.tv_lili, "field 'tvLili'"), R.id.tv_lili, "field 'tvLili'");
        target.layoutHeader = finder.castView(finder.findRequiredView(source, R.id.layout_header, "field 'layoutHeader'"), R.id.layout_header, "field 'layoutHeader'");
        target.layoutFooter = finder.castView(finder.findRequiredView(source, R.id.layout_footer, "field 'layoutFooter'"), R.id.layout_footer, "field 'layoutFooter'");
        target.layout_album_tooler = finder.castView(finder.findRequiredView(source, R.id.layout_album_tooler, "field 'layout_album_tooler'"), R.id.layout_album_tooler, "field 'layout_album_tooler'");
        // The field is iv_more while the id is iv_album_more. The fragment's switch matches on
        // R.id.iv_album_more, not on the field name.
        view = finder.findRequiredView(source, R.id.iv_album_more, "field 'iv_more' and method 'onClick'");
        target.iv_more = finder.castView(view, R.id.iv_album_more, "field 'iv_more'");
        view.setOnClickListener(
          new MoreClickListener(target));
        view = finder.findRequiredView(source, R.id.iv_like, "field 'iv_like' and method 'onClick'");
        target.iv_like = finder.castView(view, R.id.iv_like, "field 'iv_like'");
        view.setOnClickListener(
          new LikeClickListener(target));
        view = finder.findRequiredView(source, R.id.iv_del, "field 'iv_del' and method 'onClick'");
        target.iv_del = finder.castView(view, R.id.iv_del, "field 'iv_del'");
        view.setOnClickListener(
          new DelClickListener(target));
        view = finder.findRequiredView(source, R.id.layout_move, "field 'layout_move' and method 'onClick'");
        target.layout_move = finder.castView(view, R.id.layout_move, "field 'layout_move'");
        view.setOnClickListener(
          new MoveClickListener(target));
        view = finder.findRequiredView(source, R.id.layout_copy, "field 'layout_copy' and method 'onClick'");
        target.layout_copy = finder.castView(view, R.id.layout_copy, "field 'layout_copy'");
        view.setOnClickListener(
          new CopyClickListener(target));
        view = finder.findRequiredView(source, R.id.layout_share, "field 'layout_share' and method 'onClick'");
        target.layout_share = finder.castView(view, R.id.layout_share, "field 'layout_share'");
        view.setOnClickListener(
          new ShareClickListener(target));
        view = finder.findRequiredView(source, R.id.layout_add_tag, "field 'layout_add_tag' and method 'onClick'");
        // Assigned directly without castView because layout_add_tag is declared as a plain View.
        target.layout_add_tag = view;
        view.setOnClickListener(
          new AddTagClickListener(target));
        target.layout_empty = finder.castView(finder.findRequiredView(source, R.id.layout_empty, "field 'layout_empty'"), R.id.layout_empty, "field 'layout_empty'");
        target.tv_empty = finder.castView(finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'"), R.id.tv_empty, "field 'tv_empty'");
        target.btn_takephoto = finder.castView(finder.findRequiredView(source, R.id.btn_takephoto, "field 'btn_takephoto'"), R.id.btn_takephoto, "field 'btn_takephoto'");
        // The overlay root of the more-toolbar gets a click listener even though onClick has no
        // case for its id. Setting the listener makes the view clickable, so taps on the overlay
        // land here rather than on views beneath it.
        view = finder.findRequiredView(source, R.id.layout_album_more_tooler_root, "field 'layout_album_more_tooler_root' and method 'onClick'");
        target.layout_album_more_tooler_root = finder.castView(view, R.id.layout_album_more_tooler_root, "field 'layout_album_more_tooler_root'");
        view.setOnClickListener(
          new AlbumMoreRootClickListener(target));
        target.layout_album_more_tooler = finder.castView(finder.findRequiredView(source, R.id.layout_album_more_tooler, "field 'layout_album_more_tooler'"), R.id.layout_album_more_tooler, "field 'layout_album_more_tooler'");
        // layout_time is another plain View field, so no cast is needed.
        target.layout_time = finder.findRequiredView(source, R.id.layout_time, "field 'layout_time'");
        target.tv_time = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
        // btn_close hides the more-toolbar overlay through onClick.
        view = finder.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClick'");
        target.btn_close = finder.castView(view, R.id.btn_close, "field 'btn_close'");
        view.setOnClickListener(
          new CloseClickListener(target));
        target.iv_move = finder.castView(finder.findRequiredView(source, R.id.iv_move, "field 'iv_move'"), R.id.iv_move, "field 'iv_move'");
        target.tv_move = finder.castView(finder.findRequiredView(source, R.id.tv_move, "field 'tv_move'"), R.id.tv_move, "field 'tv_move'");
        target.iv_copy = finder.castView(finder.findRequiredView(source, R.id.iv_copy, "field 'iv_copy'"), R.id.iv_copy, "field 'iv_copy'");
        target.tv_copy = finder.castView(finder.findRequiredView(source, R.id.tv_copy, "field 'tv_copy'"), R.id.tv_copy, "field 'tv_copy'");
        target.iv_share = finder.castView(finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'"), R.id.iv_share, "field 'iv_share'");
        target.tv_share = finder.castView(finder.findRequiredView(source, R.id.tv_share, "field 'tv_share'"), R.id.tv_share, "field 'tv_share'");
        target.layout_catalog_tooler = finder.castView(finder.findRequiredView(source, R.id.layout_catalog_tooler, "field 'layout_catalog_tooler'"), R.id.layout_catalog_tooler, "field 'layout_catalog_tooler'");
        // The two folder-toolbar buttons, rename and delete, are wired the same way as the media
        // toolbar buttons. The fragment changes their icons and text colour to show whether each
        // is enabled.
        view = finder.findRequiredView(source, R.id.layout_catalog_rename, "field 'layout_catalog_rename' and method 'onClick'");
        target.layout_catalog_rename = finder.castView(view, R.id.layout_catalog_rename, "field 'layout_catalog_rename'");
        view.setOnClickListener(
          new CatalogRenameClickListener(target));
        target.iv_rename = finder.castView(finder.findRequiredView(source, R.id.iv_rename, "field 'iv_rename'"), R.id.iv_rename, "field 'iv_rename'");
        target.tv_rename = finder.castView(finder.findRequiredView(source, R.id.tv_rename, "field 'tv_rename'"), R.id.tv_rename, "field 'tv_rename'");
        view = finder.findRequiredView(source, R.id.layout_catalog_del, "field 'layout_catalog_del' and method 'onClick'");
        target.layout_catalog_del = finder.castView(view, R.id.layout_catalog_del, "field 'layout_catalog_del'");
        view.setOnClickListener(
          new CatalogDelClickListener(target));
        target.iv_catalog_del = finder.castView(finder.findRequiredView(source, R.id.iv_catalog_del, "field 'iv_catalog_del'"), R.id.iv_catalog_del, "field 'iv_catalog_del'");
        target.tv_catalog_del = finder.castView(finder.findRequiredView(source, R.id.tv_catalog_del, "field 'tv_catalog_del'"), R.id.tv_catalog_del, "field 'tv_catalog_del'");
      }

  /**
   * Clears exactly the fields that inject assigned, in the same order. It does not remove any
   * listener, so a listener keeps its target until its view is discarded. After this call, every
   * injected field on the fragment reads null until the next inject.
   */
  @Override public void reset(T target) {
    target.layout_root = null;
    target.gridView = null;
    target.catalogView = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.iv_label = null;
    target.ivClick = null;
    target.layoutMedia = null;
    target.ivMedia = null;
    target.tvMedia = null;
    target.layoutLili = null;
    target.ivLili = null;
    target.tvLili = null;
    target.layoutHeader = null;
    target.layoutFooter = null;
    target.layout_album_tooler = null;
    target.iv_more = null;
    target.iv_like = null;
    target.iv_del = null;
    target.layout_move = null;
    target.layout_copy = null;
    target.layout_share = null;
    target.layout_add_tag = null;
    target.layout_empty = null;
    target.tv_empty = null;
    target.btn_takephoto = null;
    target.layout_album_more_tooler_root = null;
    target.layout_album_more_tooler = null;
    target.layout_time = null;
    target.tv_time = null;
    target.btn_close = null;
    target.iv_move = null;
    target.tv_move = null;
    target.iv_copy = null;
    target.tv_copy = null;
    target.iv_share = null;
    target.tv_share = null;
    target.layout_catalog_tooler = null;
    target.layout_catalog_rename = null;
    target.iv_rename = null;
    target.tv_rename = null;
    target.layout_catalog_del = null;
    target.iv_catalog_del = null;
    target.tv_catalog_del = null;
  }

  /**
   * Forwards a tap on layout_add_tag to target.onClick, which opens the label dialog in select
   * mode. It carries the clicked View so the fragment can switch on its id.
   */
  private class AddTagClickListener implements android.view.View.OnClickListener {
    private final T target;

    private AddTagClickListener(T target) {
      this.target = target;
    }

    @Override public void onClick(
      android.view.View p0
    ) {
      target.onClick(p0);
    }
  }

  /**
   * Forwards the move button's click. The fragment acts on it only in select mode with at least
   * one item chosen.
   */
  private class MoveClickListener implements android.view.View.OnClickListener {
    private final T target;

    private MoveClickListener(T target) {
      this.target = target;
    }

    @Override public void onClick(
      android.view.View p0
    ) {
      target.onClick(p0);
    }
  }

  /**
   * Same forwarding for the copy button. The fragment's copy branch differs from move only in the
   * task it finally starts.
   */
  private class CopyClickListener implements android.view.View.OnClickListener {
    private final T target;

    private CopyClickListener(T target) {
      this.target = target;
    }

    @Override public void onClick(
      android.view.View p0
    ) {
      target.onClick(p0);
    }
  }

  /**
   * Forwards the share button's click, which the fragment turns into a share dialog for the
   * selected files.
   */
  private class ShareClickListener implements android.view.View.OnClickListener {
    private final T target;

    private ShareClickListener(T target) {
      this.target = target;
    }

    @Override public void onClick(
      android.view.View p0
    ) {
      target.onClick(p0);
    }
  }

  /**
   * Forwards a tap on the overlay root. The fragment's switch has no matching case, so the tap
   * ends there.
   */
  private class AlbumMoreRootClickListener implements android.view.View.OnClickListener {
    private final T target;

    private AlbumMoreRootClickListener(T target) {
      this.target = target;
    }

    @Override public void onClick(
      android.view.View p0
    ) {
      target.onClick(p0);
    }
  }

  /**
   * Forwards btn_close, which closes the more-toolbar overlay when it is showing.
   */
  private class CloseClickListener implements android.view.View.OnClickListener {
    private final T target;

    private CloseClickListener(T target) {
      this.target = target;
    }

    @Override public void onClick(
      android.view.View p0
    ) {
      target.onClick(p0);
    }
  }

  /**
   * Listens for item clicks on the catalog grid. It drops the parent, the row view and the row id
   * and passes only p2, the adapter position. That position counts the grid's header cells, which
   * is why the fragment offsets it by POSITION_CATALOG_MIN.
   */
  private class CatalogItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    private final T target;

    private CatalogItemClickListener(T target) {
      this.target = target;
    }

    @Override public void onItemClick(
      android.widget.AdapterView<?> p0,
      android.view.View p1,
      int p2,
      long p3
    ) {
      // Only the position reaches the fragment. The fragment looks the folder up again through
      // catalogAdapter.getItemAt.
      target.onCatalogItemClick(p2);
    }
  }

  /**
   * Listens for long presses on the catalog grid and forwards only the position.
   */
  private class CatalogItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    private final T target;

    private CatalogItemLongClickListener(T target) {
      this.target = target;
    }

    /**
     * The boolean is handed straight back to AdapterView. true marks the long press as handled, so
     * no ordinary item click follows it. The fragment's handler returns true on every path.
     */
    @Override public boolean onItemLongClick(
      android.widget.AdapterView<?> p0,
      android.view.View p1,
      int p2,
      long p3
    ) {
      return target.onCatalogItemLongClick(p2);
    }
  }

  /**
   * Forwards the left icon's click until the fragment swaps this listener out when it enters
   * select mode.
   */
  private class LeftClickListener implements android.view.View.OnClickListener {
    private final T target;

    private LeftClickListener(T target) {
      this.target = target;
    }

    @Override public void onClick(
      android.view.View p0
    ) {
      target.onClick(p0);
    }
  }

  /**
   * Forwards the right text button, which toggles between browse mode and select mode.
   */
  private class RightClickListener implements android.view.View.OnClickListener {
    private final T target;

    private RightClickListener(T target) {
      this.target = target;
    }

    @Override public void onClick(
      android.view.View p0
    ) {
      target.onClick(p0);
    }
  }

  /**
   * Forwards the search icon, which opens the search screen.
   */
  private class LabelClickListener implements android.view.View.OnClickListener {
    private final T target;

    private LabelClickListener(T target) {
      this.target = target;
    }

    @Override public void onClick(
      android.view.View p0
    ) {
      target.onClick(p0);
    }
  }

  /**
   * Forwards layout_media taps, which reach onClick with no matching case.
   */
  private class MediaClickListener implements android.view.View.OnClickListener {
    private final T target;

    private MediaClickListener(T target) {
      this.target = target;
    }

    @Override public void onClick(
      android.view.View p0
    ) {
      target.onClick(p0);
    }
  }

  private class LiliClickListener implements android.view.View.OnClickListener {
    private final T target;

    private LiliClickListener(T target) {
      this.target = target;
    }

    @Override public void onClick(
      android.view.View p0
    ) {
      target.onClick(p0);
    }
  }

  /**
   * Forwards the more icon, which opens the more-toolbar only when something is selected.
   */
  private class MoreClickListener implements android.view.View.OnClickListener {
    private final T target;

    private MoreClickListener(T target) {
      this.target = target;
    }

    @Override public void onClick(
      android.view.View p0
    ) {
      target.onClick(p0);
    }
  }

  /**
   * Forwards the like icon, which starts the like task for the selected items.
   */
  private class LikeClickListener implements android.view.View.OnClickListener {
    private final T target;

    private LikeClickListener(T target) {
      this.target = target;
    }

    @Override public void onClick(
      android.view.View p0
    ) {
      target.onClick(p0);
    }
  }

  /**
   * Forwards the delete icon, which asks for confirmation before starting the delete task.
   */
  private class DelClickListener implements android.view.View.OnClickListener {
    private final T target;

    private DelClickListener(T target) {
      this.target = target;
    }

    @Override public void onClick(
      android.view.View p0
    ) {
      target.onClick(p0);
    }
  }

  /**
   * Forwards the folder delete button. The fragment collects the items of every selected folder
   * before confirming.
   */
  private class CatalogDelClickListener implements android.view.View.OnClickListener {
    private final T target;

    private CatalogDelClickListener(T target) {
      this.target = target;
    }

    @Override public void onClick(
      android.view.View p0
    ) {
      target.onClick(p0);
    }
  }

  /**
   * Forwards the folder rename button. The fragment ignores it unless exactly one folder is
   * selected.
   */
  private class CatalogRenameClickListener implements android.view.View.OnClickListener {
    private final T target;

    private CatalogRenameClickListener(T target) {
      this.target = target;
    }

    @Override public void onClick(
      android.view.View p0
    ) {
      target.onClick(p0);
    }
  }
}
