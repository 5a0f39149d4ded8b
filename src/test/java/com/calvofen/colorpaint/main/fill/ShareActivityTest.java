/*
 * Robolectric tests cover the share screen for a finished picture. They check saving the image and
 * the fill video to the gallery, sharing the video, deleting the picture and resetting its pack,
 * and the milestone and rate dialogs. Packs and filled regions are written straight into the
 * repository, then the screen is opened through its ARouter route with the pack as an extra.
 * tearDown clears sticky events, the finished picture held by PaintDataManager and the database
 * singleton between tests.
 */
package com.calvofen.colorpaint.main.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvofen.colorpaint.data.bean.ColorPicInfo;
import com.calvofen.colorpaint.data.bean.FillEvent;
import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.Region;
import com.calvofen.colorpaint.data.db.AppDatabase;
import com.calvofen.colorpaint.main.fill.pixel.PixFillColorActivityTest;
import com.calvofen.colorpaint.main.paint.LibraryTabTest;
import com.calvofen.colorpaint.main.paint.PaintListFragment;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import c0.DeviceUtil;
import d0.PackRepository;
import j0.PaintDataManager;
import w0.VideoCodec;
import y0.MilestoneDialog;
import y0.RateDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {
    /**
     * The category id given to most test packs. The milestone test relies on five finished packs
     * sharing it.
     */
    private static final String PEOPLE = "0286321cbee2a818c50f9a13640b444e";

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
        PaintDataManager.getInstance().colorPicInfo = null;
        AppDatabase.getInstance().close();
        AppDatabase.instance = null;
    }

    /**
     * Saves a pack with three blocks and its resource path in the app's files folder, then returns
     * the same object so a test can change and save it again.
     */
    private static PackInfo pack(String imgId, String category, int status) {
        PackInfo pack = new PackInfo();
        pack.imgId = imgId;
        pack.category = category;
        pack.status = status;
        pack.block_count = 3;
        pack.resPath = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        PackRepository.getInstance().savePack(pack);
        return pack;
    }

    /**
     * Saves one filled region with the point that was tapped. The video test uses these saved
     * regions as its filled regions.
     */
    private static void fill(String imgId, int number, int x, int y) {
        Region region = new Region();
        region.imgId = imgId;
        region.number = number;
        region.clickX = x;
        region.clickY = y;
        PackRepository.getInstance().saveRegion(region);
    }

    /** Opens the screen by its route, as the program does. */
    private static ShareActivity open(PackInfo pack) throws InterruptedException {
        // The started intent may appear only after the looper runs, so this polls up to 100 times,
        // 20 ms each, before building the screen from that intent.
        ARouter.getInstance().build("/main/paint/share").withObject("pack", pack).navigation(RuntimeEnvironment.getApplication());
        Intent intent = null;
        for (int i = 0; i < 100 && intent == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(intent);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void savingThePictureInsertsItWatermarkedIntoTheGallery() throws Exception {
        ColorPicInfo finished = new ColorPicInfo();
        finished.imgId = "save";
        finished.mFinishedBitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        finished.mFinishedBitmap.eraseColor(Color.WHITE);
        // The finished bitmap is set before the screen opens, so the screen shares that 400x400
        // white picture.
        PaintDataManager.getInstance().colorPicInfo = finished;
        ShareActivity activity = open(pack("save", PEOPLE, 1));

        activity.findViewById(R.id.ic_download).performClick();
        activity.findViewById(R.id.tv_pic).performClick();

        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
        // The watermark sits in the 160 px bottom-right corner: the pixel 64 px into it, at (304,
        // 304), is the watermark color, while (100, 100) stays white.
        assertEquals(0xFFFF5722, activity.shareBitmap.getPixel(400 - 160 + 64, 400 - 160 + 64));
        assertEquals(Color.WHITE, activity.shareBitmap.getPixel(100, 100));
        assertEquals("Saved to the gallery", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits up to 500 rounds of 20 ms, running the main looper each time, for background work to
     * finish.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Colors pix_heart to the end on the pixel screen and opens the share screen it routes to. */
    private static ShareActivity colorHeart() throws Exception {
        PixFillColorActivityTest.colorHeart();
        return Robolectric.buildActivity(ShareActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aPictureDeletedAndColoredAgainSavesItsPictureFromTheLibrary() throws Exception {
        // Deletes the finished heart and confirms the dialog, then colors it again. The test
        // checks that the second finish can still be saved from the library.
        colorHeart().findViewById(R.id.ic_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        colorHeart();

        // Tab page 1 of the library is the list where pix_heart appears. Tapping the finished
        // picture opens its share screen.
        PaintListFragment people = LibraryTabTest.openLibTab().pagerAdapter.fragments.get(1);
        LibraryTabTest.item(people, "pix_heart").itemView.performClick();
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitFor(() -> activity.shareBitmap != null);
        activity.findViewById(R.id.ic_download).performClick();
        activity.findViewById(R.id.tv_pic).performClick();
        // Exactly one insert shows the picture was saved once, after its bitmap was ready.
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void deleteResetsThePackAndPostsAStickyFillEvent() throws Exception {
        pack("del", PEOPLE, 1);
        fill("del", 1, 5, 5);
        ShareActivity activity = open(PackRepository.getInstance().getPack("del"));

        activity.findViewById(R.id.ic_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After the confirmed delete, the pack is back to new, its regions are gone, a sticky
        // FillEvent for "del" is left for other screens, and the screen finishes.
        assertEquals(PackInfo.STATUS_NEW, PackRepository.getInstance().getPack("del").status);
        assertTrue(PackRepository.getInstance().getRegions("del").isEmpty());
        assertEquals("del", EventBus.getDefault().getStickyEvent(FillEvent.class).imgId);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishedPictureGetsItsFillVideoToPlaySaveAndShare() throws Exception {
        // Writes a 200x200 red PNG and sets it as the pack's thumbnail, then saves three filled
        // regions. The screen builds the fill video from these in the background.
        File thumb = new File(RuntimeEnvironment.getApplication().getFilesDir(), "thumb.png");
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PackInfo pack = pack("video", PEOPLE, 1);
        pack.thumb = thumb.getPath();
        PackRepository.getInstance().savePack(pack);
        fill("video", 1, 20, 20);
        fill("video", 2, 100, 100);
        fill("video", 3, 180, 150);

        ShareActivity activity = open(PackRepository.getInstance().getPack("video"));
        waitFor(() -> activity.packInfo.videoPath != null);

        String path = activity.packInfo.videoPath;
        assertEquals(path, PackRepository.getInstance().getPack("video").videoPath);
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());
        try (VideoCodec.Decoder video = new VideoCodec.Decoder(path)) {
            // 18 frames are expected, 3 + 15, with three regions saved.
            assertEquals(3 + 15, video.frameCount);
            Bitmap frame = video.next();
            // OR-ing 0x0F0F0F sets the low four bits of each channel, so the result is white only
            // if every channel is at least 0xF0. The first frame must be near-white, with room for
            // compression loss.
            assertEquals(Color.WHITE, frame.getPixel(199, 0) | 0x0F0F0F);
            for (int i = 1; i < video.frameCount; i++) {
                frame = video.next();
            }
            // The last frame shows the red thumbnail: red above 200 and green below 50.
            assertTrue(Color.red(frame.getPixel(199, 0)) > 200 && Color.green(frame.getPixel(199, 0)) < 50);
            // as a device reports it: the frames over the frame rate
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                    String.valueOf(video.frameCount * 1000L / video.frameRate));
        }
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        activity.findViewById(R.id.ic_share).performClick();
        activity.findViewById(R.id.tv_video).performClick();
        waitFor(() -> app.peekNextStartedActivity() != null);
        // The started intent carries the real share intent under EXTRA_INTENT, as a chooser does;
        // its type must be video/mp4.
        assertEquals("video/mp4", app.getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        activity.findViewById(R.id.ic_download).performClick();
        activity.findViewById(R.id.tv_video).performClick();
        // This test saves nothing else before, so the first insert is the video, into the video
        // collection.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void milestonesFireOncePerNewCountAndPayBothRewards() throws Exception {
        for (int i = 1; i <= 5; i++) {
            pack("m" + i, PEOPLE, PackInfo.STATUS_FINISHED);
        }
        // Five finished packs in one category reach a milestone: the milestone dialog shows and 50
        // + 30 = 80 coins are paid.
        open(PackRepository.getInstance().getPack("m5"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MilestoneDialog);
        assertEquals(50 + 30, DeviceUtil.getLong("cp_coins_key", 0L));

        // A second open at the same count does not show the milestone or pay it again: the rate
        // dialog shows instead and the coins stay at 80.
        open(PackRepository.getInstance().getPack("m5"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        assertEquals(80, DeviceUtil.getLong("cp_coins_key", 0L));
    }

    @Test
    public void rateDialogShowsOnceAtTheRemoteCount() throws Exception {
        pack("r1", "a", PackInfo.STATUS_FINISHED);
        pack("r2", "b", PackInfo.STATUS_FINISHED);
        // Three finished packs, each in its own category, give no milestone, so the rate dialog
        // shows on the first open.
        open(pack("r3", "c", PackInfo.STATUS_FINISHED));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateDialog);

        open(PackRepository.getInstance().getPack("r3"));
        // On the second open the latest dialog is still the same object, so no new dialog was
        // shown.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
