/*
 * Drives the circle screens under Robolectric against the test server of ServerTestBase and checks
 * both what the views show and what the server's tables hold afterwards. Each test opens the home
 * activity, switches to the circle tab and finds its CircleFragment, then reads the adapters' data
 * lists, clicks rows and title icons, and answers dialogs, permission prompts and
 * started-for-result intents by hand. The field home is shared state: openFeed sets it, and
 * openMyPosts, openPublish and the tests start their next screens from it, so openFeed must run
 * first. Screens that need a user are reached only after logIn.
 */
package com.lc.jiwo.app.ui.circle;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lc.jiwo.R;
import com.lc.jiwo.ServerTestBase;
import com.lc.jiwo.app.constant.PreferenceConstant;
import com.lc.jiwo.app.entity.bean.CircleCommentListBean;
import com.lc.jiwo.app.entity.bean.CircleListItem;
import com.lc.jiwo.app.ui.CircleFragment;
import com.lc.jiwo.app.ui.HomeActivity;
import com.lc.jiwo.app.ui.user.LoginActivity;
import com.lc.jiwo.app.utils.PreferenceUtil;
import com.lc.jiwo.library.image.ImageBrowseActivity;
import com.lc.jiwo.library.umeng.ShareDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.PlatformConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7's jobs: the circle feed, my posts, a post's detail, praise, comments, deleting, publishing, pictures and sharing. */
public class CircleTest extends ServerTestBase {

    /**
     * Keys under which the permission request intent carries the asked names and the granted
     * results; answerPermissions reads the names and writes both back, so the activity's
     * permission result callback gets them.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    /**
     * Replaced by every openFeed call, so after a second openFeed the earlier home screen is no
     * longer reachable through it.
     */
    private HomeActivity home;

    /**
     * Stand-in for the device's media scanner: a file: Uri handed to the camera goes through it in an app
     * targeting below API 30; it answers where the file is.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * Returning true reports the provider as loaded, so setupContentProvider can register it
         * under the MediaStore authority.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The remaining members are required by ContentProvider; none answers with data, so only
         * call is reached through this provider.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Opens the circle tab of a new home screen and waits for its first page. */
    private CircleFragment openFeed() throws InterruptedException {
        // setup() runs create, start and resume, so the views exist before the tab is clicked.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_project_circle).performClick();
        // Runs the main looper's pending work so the tab switch's fragment transaction is done
        // before the fragments are searched.
        ShadowLooper.idleMainLooper();
        CircleFragment feed = null;
        // Keeps the last CircleFragment found; feed stays null if the tab added none.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleFragment) {
                feed = (CircleFragment) f;
            }
        }
        // A final copy for the lambda, since feed is assigned inside the loop.
        CircleFragment shown = feed;
        waitFor(() -> !posts(shown).isEmpty());
        return feed;
    }

    /** Opens my posts from the feed's title and waits for them. */
    private CircleFragment openMyPosts() throws InterruptedException {
        // The right title icon of the feed opens my posts once logged in; logged out it opens
        // login instead, as the test at the top shows.
        openFeed().getView().findViewById(R.id.iv_right_img).performClick();
        MyCircleActivity mine = opened(home, MyCircleActivity.class);
        // The tag is used as it stands; a mismatch gives null and the later posts(list) call
        // throws.
        CircleFragment list = (CircleFragment) mine.getSupportFragmentManager().findFragmentByTag("CirleFragment");
        waitFor(() -> !posts(list).isEmpty());
        return list;
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.rcl_list);
    }

    @SuppressWarnings("unchecked")
    private static List<CircleListItem> posts(Fragment f) {
        // Reads the adapter's data list itself, so every call inside a wait condition sees rows
        // added or removed since.
        return ((BaseQuickAdapter<CircleListItem, ?>) list(f).getAdapter()).getData();
    }

    private static void assertLoginOpened(Activity from) {
        // getNextStartedActivity takes the oldest started intent not yet taken, so login must be
        // the first activity started since the last check on that activity.
        assertEquals(LoginActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the detail of the feed's row at a position and waits for the post and its comments. */
    private CircleDetailActivity openDetail(Fragment list, Activity host, int position) throws InterruptedException {
        row(list(list), position).performClick();
        CircleDetailActivity detail = opened(host, CircleDetailActivity.class);
        // Waits on both the post text and the comment rows, so later assertions on either part see
        // it loaded.
        waitFor(() -> text(detail, R.id.tv_item_content).length() > 0 && !comments(detail).isEmpty());
        return detail;
    }

    @SuppressWarnings("unchecked")
    private static List<CircleCommentListBean.CommentItem> comments(CircleDetailActivity detail) {
        return ((BaseQuickAdapter<CircleCommentListBean.CommentItem, ?>) ((RecyclerView) detail.findViewById(R.id.rcl_list)).getAdapter()).getData();
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; returns null when
     * none matches, and tapTile would then throw on performClick.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test sits in the loop condition so leaf views are never cast to
        // ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Confirms the common dialog shown last. */
    private static void confirm() {
        // The most recently created dialog, so it must be called right after the tap that opens
        // the confirm dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives the dialog window focus, as a dialog shown on a device would have, before its OK
        // button is tapped.
        dialog.onWindowFocusChanged(true);
        dialog.findViewById(R.id.hint_dialog_ok_btn).performClick();
    }

    private static int drawableRes(View image) {
        // Gives the resource id the drawable was created from, so praise icons can be compared
        // with R.mipmap ids.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void feedPagesOnLoadMoreAndRefreshesFromTheFirstPage() throws Exception {
        CircleFragment feed = openFeed();
        // The first page holds 10 posts; one load-more brings the list to 12, so the second page
        // adds two and a further load-more adds none and shows the no-more-data toast.
        assertEquals(10, posts(feed).size());
        assertEquals("农场一日游，拍了几张照片", posts(feed).get(0).getTitle());
        View first = row(list(feed), 0);
        assertEquals("圈友小王", ((TextView) first.findViewById(R.id.tv_item_user_name)).getText().toString());
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_item_praise_count)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.tv_item_comment_count)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_item_img).getVisibility());
        // The third post has no picture, so its image view is gone while the first post's is
        // visible.
        assertEquals(View.GONE, row(list(feed), 2).findViewById(R.id.iv_item_img).getVisibility());

        SmartRefreshLayout refresh = feed.getView().findViewById(R.id.srl_refresh);
        refresh.autoLoadMore();
        waitFor(() -> posts(feed).size() == 12);
        assertEquals("今天天气不错，带鸡宝宝晒太阳", posts(feed).get(11).getTitle());
        refresh.autoLoadMore();
        waitFor(() -> !refresh.isLoading());
        assertEquals(home.getString(R.string.alert_no_more_data), latestToast());

        // With the server's threads cleared the refresh gets an empty first page: the fragment
        // shows a toast and keeps the 12 rows it had.
        server.table("circleThreads").clear();
        refresh.autoRefresh();
        waitFor(() -> !refresh.isRefreshing());
        assertEquals("暂无动态", latestToast());
        assertEquals("an empty first page leaves the rows", 12, posts(feed).size());
    }

    @Test
    public void myPostsAskForLoginThenListOnlyMineWithDeleteButtons() throws Exception {
        // Not logged in yet, so the tap starts login rather than my posts.
        openFeed().getView().findViewById(R.id.iv_right_img).performClick();
        assertLoginOpened(home);

        logIn();
        CircleFragment mine = openMyPosts();
        List<String> ids = new ArrayList<>();
        for (CircleListItem post : posts(mine)) {
            ids.add(post.getThread());
        }
        // Only the logged-in user's threads appear, highest id first: 11, 9, 5, 2.
        assertEquals(Arrays.asList("11", "9", "5", "2"), ids);
        View first = row(list(mine), 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_item_del).getVisibility());
        // In my posts each row shows its delete control and time and hides the top bar the feed
        // rows show.
        assertEquals(View.GONE, first.findViewById(R.id.rl_circle_list_top).getVisibility());
        assertEquals("2024-05-11 10:11", ((TextView) first.findViewById(R.id.tv_item_del_time)).getText().toString());
    }

    @Test
    public void detailShowsThePostItsPicturesAndItsComments() throws Exception {
        CircleDetailActivity detail = openDetail(openFeed(), home, 0);
        assertEquals("农场一日游，拍了几张照片", text(detail, R.id.tv_item_content));
        assertEquals("圈友小王", text(detail, R.id.tv_item_user_name));
        assertEquals("2", text(detail, R.id.tv_item_comment_count));
        // Three pictures on the first post give three children in the picture grid.
        assertEquals(3, ((GridLayout) detail.findViewById(R.id.gridlayout_post)).getChildCount());
        assertEquals("newest first", "谢谢，欢迎来玩", comments(detail).get(0).getBody());
        assertEquals("拍得真好", comments(detail).get(1).getBody());
        View comment = row(detail.findViewById(R.id.rcl_list), 1);
        assertEquals("圈友小王", ((TextView) comment.findViewById(R.id.tv_item_user_name)).getText().toString());
        // Opened from the feed, comment rows offer no delete.
        assertEquals("no delete from the feed", View.GONE, comment.findViewById(R.id.tv_item_del).getVisibility());
    }

    @Test
    public void praiseAsksForLoginThenTogglesWithTheCountOnTheServerToo() throws Exception {
        CircleDetailActivity detail = openDetail(openFeed(), home, 0);
        // Logged out, praising starts login.
        detail.findViewById(R.id.ll_item_praise).performClick();
        assertLoginOpened(detail);

        logIn();
        // A new home and detail are opened after logIn, and the local is reassigned, which is why
        // shown copies it for the lambdas.
        detail = openDetail(openFeed(), home, 0);
        View praise = detail.findViewById(R.id.ll_item_praise);
        praise.performClick();
        CircleDetailActivity shown = detail;
        // The first post is thread 12: its count goes from 1 to 2 and the server then holds two
        // praise rows for it.
        waitFor(() -> "2".equals(text(shown, R.id.tv_item_praise_count)));
        assertEquals(R.mipmap.dz_dj, drawableRes(detail.findViewById(R.id.iv_item_praise_img)));
        assertEquals(2, server.findAll("circlePraises", "threadId", 12).size());

        praise.performClick();
        // The second tap undoes the praise: the count drops back to 1, the icon returns to the
        // plain one and user 1's praise row is removed.
        waitFor(() -> "1".equals(text(shown, R.id.tv_item_praise_count)));
        assertEquals(R.mipmap.dz, drawableRes(detail.findViewById(R.id.iv_item_praise_img)));
        assertEquals(1, server.findAll("circlePraises", "threadId", 12).size());
        assertNull(server.find("circlePraises", "userId", 1));
    }

    @Test
    public void commentAsksForLoginRefusesEmptyTextAndShowsTheNewComment() throws Exception {
        CircleDetailActivity detail = openDetail(openFeed(), home, 0);
        detail.findViewById(R.id.tv_comment).performClick();
        assertLoginOpened(detail);

        logIn();
        detail = openDetail(openFeed(), home, 0);
        detail.findViewById(R.id.tv_comment).performClick();
        // Empty input sends nothing and only toasts.
        assertEquals("评论内容不能为空!", latestToast());
        ShadowLooper.idleMainLooper(); // a bound click takes the next one after a frame

        EditText input = detail.findViewById(R.id.et_comment);
        input.setText("我也想去");
        detail.findViewById(R.id.tv_comment).performClick();
        CircleDetailActivity shown = detail;
        // Comments go from 2 to 3; the new one heads the list, the count text follows and the
        // input is cleared.
        waitFor(() -> comments(shown).size() == 3);
        assertEquals("评论成功", latestToast());
        assertEquals("我也想去", comments(detail).get(0).getBody());
        assertEquals("3", text(detail, R.id.tv_item_comment_count));
        assertEquals("", input.getText().toString());
        // The saved comment is tied to thread 12 and to user 1, the logged-in user.
        JsonObject saved = server.find("circleComments", "body", "我也想去");
        assertEquals(12, saved.get("threadId").getAsInt());
        assertEquals(1, saved.get("userId").getAsInt());
    }

    @Test
    public void aCommentIsDeletedFromTheDetailOfMyPost() throws Exception {
        logIn();
        CircleFragment mine = openMyPosts();
        // The host is my posts' activity, so the detail is started from it; row 0 there is thread
        // 11 with two comments.
        CircleDetailActivity detail = openDetail(mine, mine.getActivity(), 0);
        assertEquals(2, comments(detail).size());
        // Opened from my own post, comment rows show delete.
        View del = row(detail.findViewById(R.id.rcl_list), 1).findViewById(R.id.tv_item_del);
        assertEquals(View.VISIBLE, del.getVisibility());

        del.performClick();
        // Deleting asks first; nothing is sent until the confirm dialog's OK is tapped.
        confirm();
        // The list goes from 2 comments to 1, the count text follows, and the server keeps one
        // comment on thread 11.
        waitFor(() -> comments(detail).size() == 1);
        assertEquals("1", text(detail, R.id.tv_item_comment_count));
        assertEquals(1, server.findAll("circleComments", "threadId", 11).size());
        assertNull(server.find("circleComments", "body", "怎么卖？"));
    }

    @Test
    public void myPostIsDeletedFromMyPostsAndLeavesTheFeed() throws Exception {
        logIn();
        CircleFragment mine = openMyPosts();
        // Deletes thread 11, the first of my four posts, after the confirm dialog.
        row(list(mine), 0).findViewById(R.id.tv_item_del).performClick();
        confirm();
        // Three rows remain with thread 9 now first; the server has dropped the thread and all of
        // its comments.
        waitFor(() -> posts(mine).size() == 3);
        assertEquals("删除成功", latestToast());
        assertEquals("9", posts(mine).get(0).getThread());
        assertNull(server.find("circleThreads", "id", 11));
        assertTrue(server.findAll("circleComments", "threadId", 11).isEmpty());

        // A new home screen loads a fresh feed, which must not list thread 11.
        CircleFragment feed = openFeed();
        for (CircleListItem post : posts(feed)) {
            assertFalse(post.getThread().equals("11"));
        }
    }

    /** A small real JPEG in the cache dir. */
    private static String jpeg(String name, int color) throws Exception {
        // Reusing a name overwrites the earlier file with the new colour.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        writeJpeg(file, color);
        return file.getPath();
    }

    private static void writeJpeg(File file, int color) throws Exception {
        // A 16 by 16 bitmap of one colour saved as JPEG at quality 90; different colours give
        // different bytes, so uploaded files can be matched to their source by content.
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static void grant(String... permissions) {
        // Grants through the shadow application, so permission checks pass and no prompt is
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Opens publishing from the feed's title, logged in. */
    private PublishCircleActivity openPublish() throws Exception {
        logIn();
        // The left title icon of the feed opens publishing; logged out it starts login, as the
        // publish test checks.
        openFeed().getView().findViewById(R.id.iv_left_img).performClick();
        return opened(home, PublishCircleActivity.class);
    }

    /** Taps the publish grid's tile at a position and, when the action sheet opens, picks an option. */
    private static void tapTile(PublishCircleActivity publish, int position, String option) {
        row(publish.findViewById(R.id.rcl_list), position).findViewById(R.id.item_picadd_image).performClick();
        // Lets the action sheet dialog show before its option is looked up.
        ShadowLooper.idleMainLooper();
        if (option != null) {
            // The option is found by its exact label in the latest dialog's window.
            withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    /** Answers the album picker the publish screen started with these paths. */
    private static void answerPicker(PublishCircleActivity publish, List<String> paths) {
        // The next activity started for result must be the album picker, or the class name check
        // fails.
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        Intent result = new Intent();
        result.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, new ArrayList<>(paths));
        // Delivers the picked paths as an OK result, as the picker would.
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, result);
    }

    private static int tiles(PublishCircleActivity publish) {
        // Counts picture tiles plus the add tile: 8 pictures give 9 tiles, and 9 pictures still
        // give 10, the add tile included.
        return ((RecyclerView) publish.findViewById(R.id.rcl_list)).getAdapter().getItemCount();
    }

    @Test
    public void publishAsksForLoginRefusesEmptyTextTakesNinePicturesAndHeadsTheFeed() throws Exception {
        openFeed().getView().findViewById(R.id.iv_left_img).performClick();
        assertLoginOpened(home);

        PublishCircleActivity publish = openPublish();
        publish.findViewById(R.id.tv_title_right).performClick();
        assertEquals("发布内容不能为空!", latestToast());
        ShadowLooper.idleMainLooper();

        // Granted before tapping, so album and camera start at once without a permission prompt.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tapTile(publish, 0, "从相册中选择");
        List<String> picked = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // Eight files with red values 0, 30 up to 210, so each has its own bytes.
            picked.add(jpeg("album" + i + ".jpg", Color.rgb(30 * i, 100, 200)));
        }
        answerPicker(publish, picked);
        assertEquals(9, tiles(publish));

        // Registers MediaScanner under the MediaStore authority before the camera is chosen, so
        // the path given to the camera resolves through it.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        tapTile(publish, 8, "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera intent's output Uri; the test writes a JPEG there as a camera app would, and
        // answers with null data since the photo is at that path.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(new File(photo.getPath()), Color.GREEN);
        shadowOf(publish).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Eight album pictures plus the photo make nine pictures, shown as 10 tiles.
        assertEquals(10, tiles(publish));

        // Tile 9 is the add tile; with nine pictures it only toasts the limit, so no option is
        // picked.
        tapTile(publish, 9, null);
        assertEquals("图片最多选择9张!", latestToast());

        ((EditText) publish.findViewById(R.id.et_circle_content)).setText("新鸡舍落成");
        publish.findViewById(R.id.tv_title_right).performClick();
        // The publish screen finishes once the post is sent.
        waitFor(publish::isFinishing);
        assertEquals("发布成功", latestToast());
        JsonObject saved = server.find("circleThreads", "title", "新鸡舍落成");
        assertEquals(1, saved.get("userId").getAsInt());
        // All nine pictures are saved with the thread: eight from the album and the photo last.
        assertEquals(9, saved.getAsJsonArray("images").size());

        // Takes the feed of the existing home screen, which must show the new post first without
        // being reopened.
        CircleFragment feed = (CircleFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CircleFragment).findFirst().get();
        waitFor(() -> "新鸡舍落成".equals(posts(feed).get(0).getTitle()));
        String image = posts(feed).get(0).getOneImage();
        assertTrue(image, image.startsWith("http://www.app.example/upload/"));
        // server.files holds uploaded bytes by URL path; the small album JPEG is uploaded byte for
        // byte, so its bytes come back unchanged.
        assertArrayEquals("the first picture, served back", Files.readAllBytes(new File(picked.get(0)).toPath()),
                server.files.get(Uri.parse(image).getPath()));
        // Index 8 is the ninth picture, the camera's photo.
        String last = saved.getAsJsonArray("images").get(8).getAsString();
        assertArrayEquals("the camera's photo", Files.readAllBytes(new File(photo.getPath()).toPath()),
                server.files.get(Uri.parse(last).getPath()));
    }

    @Test
    public void albumAfterThePermissionPromptKeepsOneAddTile() throws Exception {
        PublishCircleActivity publish = openPublish();
        tapTile(publish, 0, "从相册中选择");
        // Without a grant, choosing the album requests write then read storage with request code
        // 127 before any picker starts.
        ShadowActivity.PermissionsRequest asked = shadowOf(publish).getLastRequestedPermission();
        assertEquals(127, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(asked.requestedPermissions));
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the prompt is answered as granted, the picker starts with an empty preselected
        // list, since no picture was chosen yet.
        answerPermissions(publish, PackageManager.PERMISSION_GRANTED);
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(new ArrayList<String>(), picker.intent.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST));
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        // Cancelling the picker leaves only the add tile.
        assertEquals(1, tiles(publish));
    }

    @Test
    public void picturesOpenFullScreenAtTheOneTappedFromTheDetailAndFromPublishing() throws Exception {
        CircleDetailActivity detail = openDetail(openFeed(), home, 0);
        ((GridLayout) detail.findViewById(R.id.gridlayout_post)).getChildAt(1).performClick();
        ImageBrowseActivity browse = opened(detail, ImageBrowseActivity.class);
        // Tapping the second of three pictures opens the browser at "2/3"; moving the pager to
        // index 2 shows "3/3".
        assertEquals("2/3", text(browse, R.id.hint));
        ((android.support.v4.view.ViewPager) browse.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertEquals("3/3", text(browse, R.id.hint));

        PublishCircleActivity publish = openPublish();
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapTile(publish, 0, "从相册中选择");
        List<String> picked = Arrays.asList(jpeg("a.jpg", Color.RED), jpeg("b.jpg", Color.BLUE));
        answerPicker(publish, picked);
        tapTile(publish, 1, null);
        // Peeked rather than taken, so opened() can still take the same intent afterwards.
        Intent local = shadowOf(publish).peekNextStartedActivity();
        assertEquals(picked, local.getStringArrayListExtra("images"));
        // Local pictures are passed as paths with imageType 1, and the browser opens at the tapped
        // second of two.
        assertEquals(1, local.getIntExtra("imageType", 0));
        assertEquals("2/2", text(opened(publish, ImageBrowseActivity.class), R.id.hint));
    }

    /** Answers the permission prompt an activity started as the system's dialog does: the first permission as given, the others granted. */
    private static void answerPermissions(Activity activity, int first) {
        // The permission prompt is itself an activity started for result, so it is answered
        // through receiveResult.
        ShadowActivity.IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = prompt.intent.getStringArrayExtra(PERMISSION_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Needs at least one asked name, since results[0] is set without a length check.
        results[0] = first;
        Intent answer = new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, results);
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, answer);
    }

    private static void install(String appPackage) {
        // Registers a package with the shadow package manager so installed-app checks on it
        // succeed.
        PackageInfo app = new PackageInfo();
        app.packageName = appPackage;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = appPackage;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    @Test
    public void shareFromTheFeedAsksForPermissionsThenSharesToAnInstalledApp() throws Exception {
        CircleFragment feed = openFeed();
        View transfer = row(list(feed), 0).findViewById(R.id.ll_item_transfer);
        transfer.performClick();
        // Denying the first asked permission gives a toast and no share dialog.
        answerPermissions(home, PackageManager.PERMISSION_DENIED);
        assertEquals("读写权限文件已被禁止", latestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);

        transfer.performClick();
        // Granted before the second answer, so the share dialog opens.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        answerPermissions(home, PackageManager.PERMISSION_GRANTED);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());

        share.findViewById(R.id.popup_weixin).performClick();
        // Tapping a target whose app isn't installed toasts that and keeps the dialog open.
        assertEquals("没有安装微信", latestToast());
        assertTrue("stays open", share.isShowing());

        install("com.tencent.mm");
        // Clears earlier toasts so a null latest toast means the share raised none.
        ShadowToast.reset();
        share.findViewById(R.id.popup_weixin_circle).performClick();
        ShadowLooper.idleMainLooper();
        // With the app installed, sharing closes the dialog.
        assertFalse(share.isShowing());
        assertNull("shared without a failure", latestToast());
    }

    @Test
    public void shareFromTheDetailNamesAMissingAppAndToastsAFailedShare() throws Exception {
        CircleDetailActivity detail = openDetail(openFeed(), home, 0);
        // Granted before the tap, so the share dialog opens without a prompt.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        detail.findViewById(R.id.ll_item_transfer).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());

        share.findViewById(R.id.popup_qq).performClick();
        assertEquals("没有安装QQ", latestToast());
        assertTrue(share.isShowing());

        // Empty keys for this share target, so sharing through it fails, closes the dialog and
        // toasts the failure.
        PlatformConfig.setSinaWeibo("", "", "");
        share.findViewById(R.id.popup_sina).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(share.isShowing());
        assertEquals("分享失败", latestToast());
    }

    @Test
    public void refusedOrFailedPagesFinishTheRefreshAndTheLoadMore() throws Exception {
        logIn();
        CircleFragment mine = openMyPosts();
        CircleFragment feed = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            feed = f instanceof CircleFragment ? (CircleFragment) f : feed;
        }
        // my posts are refused once logged out, the feed fails
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), PreferenceConstant.KEY_USER_ID, "");
        breakRoute("GET", "/api/thread/threadListData");
        // Both pages must end their refresh and their load-more even when their requests are
        // refused or fail; autoRefresh and autoLoadMore returning true shows each was started.
        for (CircleFragment page : new CircleFragment[]{mine, feed}) {
            SmartRefreshLayout refresh = page.getView().findViewById(R.id.srl_refresh);
            assertTrue(refresh.autoRefresh());
            waitFor(() -> !refresh.isRefreshing());
            assertTrue(refresh.autoLoadMore());
            waitFor(() -> !refresh.isLoading());
        }
    }

    @Test
    public void praiseOnADetailOpenedWithoutItsPostDoesNothing() throws Exception {
        logIn();
        // Opens the detail with only a thread id, without the post the feed passes along.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("id", "12");
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class, open).setup().get();
        waitFor(() -> text(detail, R.id.tv_item_content).length() > 0);
        detail.findViewById(R.id.ll_item_praise).performClick();
        // Logged in, praising still leaves the count at 1 on this detail.
        assertEquals("1", text(detail, R.id.tv_item_praise_count));
    }

    @Test
    public void publishingWithPicturesTurnsTheButtonOffUntilTheServerAnswers() throws Exception {
        PublishCircleActivity publish = openPublish();
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapTile(publish, 0, "从相册中选择");
        answerPicker(publish, Arrays.asList(jpeg("one.jpg", Color.RED)));
        ((EditText) publish.findViewById(R.id.et_circle_content)).setText("一张照片");
        View send = publish.findViewById(R.id.tv_title_right);
        send.performClick();
        // Checked right after the tap, before the upload answers: the send button is already
        // disabled.
        assertFalse("a second tap can't send the post again", send.isEnabled());
        waitFor(publish::isFinishing);
        // Exactly one thread is saved with this title.
        assertEquals(1, server.findAll("circleThreads", "title", "一张照片").size());
    }

    @Test
    public void aPictureThatFailsToCompressIsLeftOutAndThePostStillGoes() throws Exception {
        PublishCircleActivity publish = openPublish();
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tapTile(publish, 0, "从相册中选择");
        File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.jpg");
        Files.write(big.toPath(), new byte[200 * 1024]); // over the 100 KB sent as they are
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "luban_disk_cache");
        Files.write(cache.toPath(), new byte[0]); // a file where the compressed copies go: big.jpg fails
        answerPicker(publish, Arrays.asList(jpeg("small.jpg", Color.RED), big.getPath()));
        ((EditText) publish.findViewById(R.id.et_circle_content)).setText("一张坏图");
        publish.findViewById(R.id.tv_title_right).performClick();
        waitFor(publish::isFinishing);
        // Only the small picture reaches the saved thread; the post still goes without the one
        // that failed.
        assertEquals(1, server.find("circleThreads", "title", "一张坏图").getAsJsonArray("images").size());
        // Removes the blocking file from the cache dir once the check has passed.
        cache.delete();
    }
}
