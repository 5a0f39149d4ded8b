/*
 * Shows a finished picture with its fill video and lets the user save or share either one.
 * onCreate injects the routed pack and picks the preview bitmap from the in-memory color data, the
 * progress snapshot or the thumbnail file. It then requests the video and shows at most one
 * dialog: a milestone dialog or a rate prompt. The download and share buttons set shareMode to 1
 * or 2 before the bottom panel opens. The picture and video choices branch on that mode, and a
 * video announced later through the sticky GenEvent is saved or shared by the same mode. Video
 * save and share both reuse share_water.mp4 under the pack's resource path, and VideoCutter
 * produces it first when it is absent.
 */
package com.calvofen.colorpaint.main.fill;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import c0.DeviceUtil;
import c0.FileUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.calvofen.colorpaint.MainApplication;
import com.calvofen.colorpaint.data.bean.ColorPicInfo;
import com.calvofen.colorpaint.data.bean.FillEvent;
import com.calvofen.colorpaint.data.bean.GenEvent;
import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.RewardConfig;
import com.calvofen.colorpaint.main.fill.view.MainColorAnimateView;
import com.calvofen.colorpaint.view.CPBasicActivity;
import com.paint.coloring.book.pixel.color.number.puzzle.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import d0.PackRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import i0.DelayedStartTask;
import i0.DeleteConfirmListener;
import i0.PermissionRequestAction;
import i0.RestartConfirmListener;
import i0.ThumbCopyTask;

import j0.PaintDataManager;
import j0.PaintProgressSnapshot;

import java.io.File;
import java.util.List;
import java.util.Random;

import ui.ToastUtils;

import n0.RoundOutlineProvider;

import o0.RewardConfigManager;

import replay.ReplayHolder;

import org.greenrobot.eventbus.ThreadMode;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.reactivex.Observable;

import com.alibaba.android.arouter.launcher.ARouter;

import w0.VideoCutter;

import com.squareup.picasso.Picasso;

import y0.MilestoneDialog.MilestoneDialogBuilder;
import y0.RateDialog;

/**
 * Opened through this router path; packInfo is only set by the ARouter injection in onCreate and
 * stays null when no serialization service is registered.
 */
@Route(path = "/main/paint/share")
public class ShareActivity extends CPBasicActivity implements View.OnClickListener {
  public MainColorAnimateView colorAnimateBg;
  public AppCompatImageView previewImage;

  public TextView downloadButton;
  public TextView shareButton;
  public TextView continueText;

  public TextView finishedCountText;
  @Autowired(name = "pack")
  public PackInfo packInfo;

  public ImageView playButton;
  public VideoView videoView;

  /**
   * Container of the bottom panel; visible from showActionPanel until the hide animation in
   * hideDialog ends.
   */
  public View bottomDialog;
  public View dialogBg;
  public View dialogRoot;

  /**
   * Reset to 0 each time the panel opens; every writer only moves it forward.
   */
  public ProgressBar videoProgress;
  public TextView bottomTitle;

  /**
   * 0 until the download or share button is pressed, then 1 for save or 2 for share; read by the
   * picture and video choices and by onVideoGenerated.
   */
  public int shareMode;
  /**
   * The preview bitmap used for picture save and share; null when the preview came from a
   * thumbnail file. Watermarking may replace it with a mutable copy and draws the logo into it in
   * place, so each save or share draws the logo again at the same spot.
   */
  public Bitmap shareBitmap;

  /**
   * Deletes the pack's thumbnail, video and share_water.mp4 copy, resets the pack in the
   * repository, then posts a sticky FillEvent with the image id so subscribers that register later
   * still receive it.
   */
  public static void resetFillState(ShareActivity activity) {
    FileUtils.deleteFile(activity.packInfo.thumb);
    FileUtils.deleteFile(activity.packInfo.videoPath);
    FileUtils.deleteFile(activity.packInfo.resPath + File.separator + "share_water.mp4");

    PackRepository.getInstance().resetPack(activity.packInfo.imgId);

    FillEvent fillEvent = new FillEvent();
    fillEvent.imgId = activity.packInfo.imgId;
    EventBus.getDefault().postSticky(fillEvent);
  }

  @Override
  public final void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before anything reads packInfo, which is null until this call fills it.
    ARouter.getInstance().inject(this);
    setContentView(R.layout.activity_share_layout);
    initWindow();
    previewImage = findViewById(R.id.preview_share_img);
    colorAnimateBg = findViewById(R.id.color_ani_bg);
    videoView = findViewById(R.id.video_view);
    downloadButton = findViewById(R.id.ic_download);
    shareButton = findViewById(R.id.ic_share);
    continueText = findViewById(R.id.continue_tv);
    bottomTitle = findViewById(R.id.bottom_title_tv);
    // Clips the video to the rounded outline so playback matches the preview's shape.
    videoView.setOutlineProvider(new RoundOutlineProvider());
    videoView.setClipToOutline(true);
    dialogRoot = findViewById(R.id.dialog_root);
    bottomDialog = findViewById(R.id.bottom_dialog);
    dialogBg = findViewById(R.id.dialog_bg);
    playButton = findViewById(R.id.play_btn);
    videoProgress = findViewById(R.id.video_progress);
    finishedCountText = findViewById(R.id.finished_count_tv);
    // The controller is hidden; playback is driven by the play button instead.
    MediaController controller = new MediaController(this);
    controller.setVisibility(View.GONE);
    controller.setAnchorView(videoView);
    videoView.setMediaController(controller);

    findViewById(R.id.ic_close).setOnClickListener(this);
    findViewById(R.id.ic_delete).setOnClickListener(this);
    findViewById(R.id.ic_reset).setOnClickListener(this);
    findViewById(R.id.ic_download).setOnClickListener(this);
    findViewById(R.id.ic_share).setOnClickListener(this);
    findViewById(R.id.tv_pic).setOnClickListener(this);
    findViewById(R.id.tv_video).setOnClickListener(this);
    bottomDialog.setOnClickListener(this);
    dialogBg.setOnClickListener(this);
    playButton.setOnClickListener(this);
    continueText.setOnClickListener(this);

    //优先使用PaintDataManager内存缓存，没有再加载本地缩略图
    if (PaintDataManager.getInstance().colorPicInfo != null
            && PaintDataManager.getInstance().colorPicInfo.mFinishedBitmap != null
            && packInfo != null && packInfo.imgId.equals(PaintDataManager.getInstance().colorPicInfo.imgId)){
      // First choice: the finished bitmap cached for this same image id.
      Bitmap mFinishedBitmap = PaintDataManager.getInstance().colorPicInfo.mFinishedBitmap;
      if (!mFinishedBitmap.isRecycled()) {
        previewImage.setImageBitmap(mFinishedBitmap);
        videoView.setBackground(new BitmapDrawable(null, mFinishedBitmap));
        shareBitmap = mFinishedBitmap;
      }
      // The cache reference is dropped once taken over, so only this activity (preview and
      // shareBitmap) holds the bitmap from here on.
      PaintDataManager.getInstance().colorPicInfo.mFinishedBitmap = null;
    } else if (PaintDataManager.getInstance().progressSnapshot != null
            && packInfo != null && packInfo.imgId.equals(PaintDataManager.getInstance().progressSnapshot.imgId)) {
      // Second choice: the progress snapshot for the same image; unlike the branch above, the
      // snapshot keeps its reference and is released later in releaseResources.
      Bitmap bitmap = PaintDataManager.getInstance().progressSnapshot.bitmap;
      if (!bitmap.isRecycled()) {
        previewImage.setImageBitmap(bitmap);
        videoView.setBackground(new BitmapDrawable(null, bitmap));
        shareBitmap = bitmap;
      }
    } else {
      // Last choice: a local thumbnail file; a path starting with "http" gets no preview, and in
      // this branch shareBitmap stays null, so picture save and share do nothing.
      if (packInfo != null && !TextUtils.isEmpty(packInfo.thumb)
              && !packInfo.thumb.startsWith("http")) {
        Uri uri = Uri.fromFile(new File(packInfo.thumb));
        Picasso.get().load(uri).into(previewImage, null);

        String thumb = packInfo.thumb;
        File file = new File(thumb);
        if (file.exists()) {
          // The thumbnail file is handed to ThumbCopyTask on a new thread, off the main thread.
          new Thread(new ThumbCopyTask(this, file)).start();
        }
      }
    }

    // One animation instance on all three views makes them slide in together.
    Animation startAnimation = AnimationUtils.loadAnimation(this, R.anim.view_anim_show_translate);
    downloadButton.startAnimation(startAnimation);
    shareButton.startAnimation(startAnimation);
    continueText.startAnimation(startAnimation);

    // The animated background starts 300 ms after creation.
    colorAnimateBg.postDelayed(new DelayedStartTask(this), 300);

    // A finished picture's fill video: announced (GenEvent) when made before, else made now.
    if (packInfo != null) {
      ReplayHolder.requestVideo(this, packInfo.imgId, shareBitmap);
    }

    // With no finished pictures, the count text, milestones and rate prompt are all skipped.
    List<PackInfo> allFillList = PackRepository.getInstance().getFinishedList();
    if (allFillList == null || allFillList.isEmpty()) {
      return;
    }
    String string = String.format(getString(R.string.finished_count),
      allFillList.size());
    finishedCountText.setText(string);
    int size = allFillList.size();
    // Counts finished packs in this pack's category. The loop variable shadows the field, so
    // category must be read first. For example, 12 finished with 3 in this category gives size 12
    // and cat 3.
    String category = packInfo.category;
    int cat = 0;
    for (PackInfo packInfo : allFillList) {
      if (packInfo.category.equals(category)) {
        cat++;
      }
    }

    // Only the total-count milestone sets this; a category milestone is kept in catConfig.
    RewardConfig.Config milestoneToShow = null;

    // 分类里程碑：只在完成数超过上次记录时生效
    RewardConfigManager catManager = RewardConfigManager.getInstance();
    RewardConfig.Config catConfig;
    // Packs in this one category key never yield a category milestone.
    if (!"03c2e7e41ffc181a4e84080b4710e81e".equals(category)) {
      // The last rewarded count is stored under the category key itself; the default of -1 lets
      // the first matching config fire.
      long lastCatCount = DeviceUtil.getLong(category, -1L);
      catConfig = catManager.findConfig(catManager.rewardConfig.category, cat);
      // A milestone counts only when cat exceeds the stored count, and the new count is stored at
      // once so the same milestone fires once. For example, stored 4 and cat 5 with a config
      // stores 5; a later visit with cat 5 finds 5 < 5 false and clears catConfig.
      if (lastCatCount < cat && catConfig != null) {
        DeviceUtil.putLong(category, cat);
      } else {
        catConfig = null;
      }
    } else {
      catConfig = null;
    }

    // 总数里程碑：只在完成总数超过上次记录时生效
    RewardConfigManager countManager = RewardConfigManager.getInstance();
    // Same once-only rule for the total count, stored under "last_reward_count".
    long lastCount = DeviceUtil.getLong("last_reward_count", -1L);
    RewardConfig.Config countConfig = countManager.findConfig(countManager.rewardConfig.count, size);
    if (lastCount < size && countConfig != null) {
      DeviceUtil.putLong("last_reward_count", size);
      milestoneToShow = countConfig;
    }

    boolean alreadyRated = DeviceUtil.getBoolean("use_rated", false);
    // The total milestone takes the dialog. A category milestone reached at the same time only
    // adds its reward here, and its count is already stored, so it never gets a dialog of its own.
    if (milestoneToShow != null) {
      int milestoneRes = R.mipmap.milestone_pic_achieve;
      String title = "Artist is born";
      // Fallback texts, replaced by the "color" milestone info when it exists; des is a format
      // string taking the count.
      String des = "Color %s Pictures";
      RewardConfig.MilestoneInfo milestoneInfo = RewardConfigManager.getInstance().getMilestoneInfo("color");

      int colorCount = milestoneToShow.value;
      int colorReward = milestoneToShow.reward;
      if (milestoneInfo != null) {
        title = milestoneInfo.title;
        des = milestoneInfo.des;
      }
      // For example, "Color %s Pictures" with value 10 gives "Color 10 Pictures".
      des = String.format(des, colorCount);
      MilestoneDialogBuilder colorBuilder = new MilestoneDialogBuilder(this);
      colorBuilder.reward = colorReward;
      colorBuilder.iconRes = milestoneRes;
      colorBuilder.title = title;
      colorBuilder.count = colorCount;
      colorBuilder.description = des;
      colorBuilder.build().show();

      //领取奖励
      RewardConfigManager.getInstance().addReward(colorReward);

      if (catConfig != null) {
        RewardConfigManager.getInstance().addReward(catConfig.reward);
      }

    } else if (catConfig != null) {
      // Without milestone info for this category, title and description stay empty.
      String des = "";
      int milestoneRes = R.mipmap.milestone_pic_achieve;
      RewardConfig.MilestoneInfo milestoneInfo = RewardConfigManager.getInstance().getMilestoneInfo(category);

      int catCount = catConfig.value;
      int reward = catConfig.reward;

      String title = "";
      if (milestoneInfo != null) {
        des = String.format(milestoneInfo.des, catCount);
        title = milestoneInfo.title;
      }
      // Picks the category's icon by its key; any other key keeps the generic achievement icon.
      if ("0286321cbee2a818c50f9a13640b444e".equals(category)) {
        milestoneRes = R.mipmap.milestone_pepople_achieve;
      } else if ("ea1ef27fde37ac3b1864e9214015296e".equals(category)) {
        milestoneRes = R.mipmap.milestone_food_achieve;
      } else if ("9c59b3ff1cd35c9c3129bec291bd6a0d".equals(category)) {
        milestoneRes = R.mipmap.milestone_flower_achieve;
      } else if ("59f6be7b9fd63eb10e60a001779c78c4".equals(category)) {
        milestoneRes = R.mipmap.milestone_building_acheive;
      } else if ("422824f35b8fa30f73ccb5ec2150a784".equals(category)) {
        milestoneRes = R.mipmap.milestone_mandala_achieve;
      }
      //弹框展示
      MilestoneDialogBuilder catBuilder = new MilestoneDialogBuilder(this);
      catBuilder.reward = reward;
      catBuilder.iconRes = milestoneRes;
      catBuilder.title = title;
      catBuilder.count = catCount;
      catBuilder.description = des;
      catBuilder.build().show();

      //领取奖励
      RewardConfigManager.getInstance().addReward(reward);

    } else {
      // Only when no milestone fired: the rate dialog appears once the finished count reaches the
      // remote-config threshold. The flag is set when the dialog is shown, whatever the user does
      // in it.
      if (allFillList.size() >= FirebaseRemoteConfig.getInstance().getLong("show_rate_count") && !alreadyRated) {
        new RateDialog(this).show();
        DeviceUtil.putBoolean("use_rated", true);
      }
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onVideoGenerated(GenEvent event) {
    if (!TextUtils.isEmpty(event.path) && packInfo != null
            && packInfo.imgId.equals(event.imgId)) {
      // Handled once, so a return to this screen does not save or share the video again.
      EventBus.getDefault().removeStickyEvent(event);
      packInfo.videoPath = event.path;
      refreshVideoPath();
      if (shareMode == 1) {
        saveVideoToGallery();
      } else if (shareMode == 2) {
        prepareAndShareVideo();
      }
    }

  }

  /**
   * Falls back to the repository's copy of the pack when this instance has no video path. The play
   * button is shown and playback starts when a path exists; otherwise the button is hidden but
   * keeps its space.
   */
  public final void refreshVideoPath() {
    if (TextUtils.isEmpty(packInfo.videoPath)) {
      PackInfo pack = PackRepository.getInstance().getPack(packInfo.imgId);
      if (!TextUtils.isEmpty(pack.videoPath)) {
        packInfo.videoPath = pack.videoPath;
        playButton.setVisibility(View.VISIBLE);
        playButton.setSelected(true);
        playVideo(pack.videoPath);
      } else {
        playButton.setVisibility(View.INVISIBLE);
      }
    } else {
      playButton.setVisibility(View.VISIBLE);
      playButton.setSelected(true);
      playVideo(packInfo.videoPath);
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Drops bitmap references and releases the matching paint data when the screen goes away.
    releaseResources();
  }

  /**
   * Reuses an existing share_water.mp4. Otherwise it cuts the whole video, by its metadata
   * duration, into that path, and ShareVideoCutListener shares the file once cutting finishes. Any
   * exception, such as missing duration metadata, is only logged, and nothing is shared.
   */
  public final void prepareAndShareVideo() {
    String watermarkedPath = packInfo.resPath + File.separator + "share_water.mp4";
    File shareFile = new File(watermarkedPath);
    if (shareFile.exists()) {
      shareVideoFile(shareFile);
    } else {
      VideoCutter videoCutter = new VideoCutter();
      videoCutter.setVideoPath(packInfo.videoPath);
      videoCutter.outputPath = watermarkedPath;
      videoCutter.setOnVideoCutFinishListener(new ShareVideoCutListener(this, shareFile));
      try {
        videoCutter.cut(getVideoDurationMillis(packInfo.videoPath));
      } catch (Exception e) {
        Log.e("error", e.getLocalizedMessage());
      }
    }
  }

  /**
   * Returns quietly if the file is gone.
   */
  public final void shareVideoFile(File videoFile) {
    if (!videoFile.exists()) {
      return;
    }

    Intent share_intent = new Intent();
    share_intent.setAction(Intent.ACTION_SEND);
    Uri uri = null;
    // On API 24 and above, it prefers a MediaStore content URI found by matching the file's
    // absolute path in the DATA column. It falls back to a FileProvider URI with the app's
    // authority and grants read access to the receiver. An exception leaves uri null, and the
    // chooser still opens.
    if (Build.VERSION.SDK_INT >= 24) {
      try {
        if (videoFile.exists()) {
          String videoAbsolutePath = videoFile.getAbsolutePath();
          Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            new String[]{MediaStore.Video.Media._ID},
            MediaStore.Video.Media.DATA + "=?",
            new String[]{videoAbsolutePath}, null);
          if (cursor != null) {
            int columnIndex;
            if (cursor.moveToFirst()
                    && (columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID)) >= 0) {
              int id = cursor.getInt(columnIndex);
              uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + id);
            }
            cursor.close();
          }
          if (uri == null) {
            uri = FileProvider.getUriForFile(this, "com.paint.coloring.book.pixel.color.number.puzzle.fileProvider",
                videoFile);
          }
        }
      } catch (Exception ignored) {
      }
      share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    } else {
      // Below API 24 a plain file URI is used.
      uri = Uri.fromFile(videoFile);
    }

    share_intent.setType("video/mp4");
    share_intent.putExtra(Intent.EXTRA_STREAM, uri);
    startActivity(Intent.createChooser(share_intent, "Share"));
    // Counted when the chooser launches, not when a share completes; the panel is closed
    // afterwards.
    long shareCount = DeviceUtil.getLong("cp_share_count_key", 0L);
    DeviceUtil.putLong("cp_share_count_key", shareCount + 1L);
    hideDialog();
  }

  @Override
  public final void onStart() {
    super.onStart();
    // Registering in onStart and unregistering in onStop means a sticky GenEvent not yet handled
    // arrives when the screen becomes visible.
    EventBus.getDefault().register(this);
  }

  @Override
  public final void onStop() {
    super.onStop();
    // Pairs with the register call in onStart. Playback is paused while hidden.
    EventBus.getDefault().unregister(this);
    if (videoView.canPause()) {
      videoView.pause();
    }
  }

  /**
   * closeActivity calls this before finish, and onDestroy calls it again, so every step is guarded
   * by null and id checks.
   */
  public final void releaseResources() {
    if (previewImage != null) {
      previewImage.setImageBitmap(null);
    }
    if (videoView != null) {
      videoView.setBackground(null);
    }
    //释放预览大图
    if (packInfo != null && !TextUtils.isEmpty(packInfo.imgId)) {
      PaintDataManager colorPicManager = PaintDataManager.getInstance();
      String colorPicImgId = packInfo.imgId;
      if (!TextUtils.isEmpty(colorPicImgId)) {
        ColorPicInfo colorPicInfo = colorPicManager.colorPicInfo;
        // Releases the cached color data only when it belongs to this pack, so data for another
        // picture is left alone.
        if (colorPicInfo != null && colorPicImgId.equals(colorPicInfo.imgId)) {
          colorPicManager.colorPicReleased = true;
          colorPicManager.releaseColorPic();
        }
      }
      PaintDataManager snapshotManager = PaintDataManager.getInstance();
      String snapshotImgId = packInfo.imgId;
      if (!TextUtils.isEmpty(snapshotImgId)) {
        PaintProgressSnapshot snapshot = snapshotManager.progressSnapshot;
        // Same rule for the progress snapshot: only this pack's snapshot is released.
        if (snapshot != null && snapshotImgId.equals(snapshot.imgId)) {
          snapshotManager.snapshotReleased = true;
          snapshotManager.releaseSnapshot();
        }
      }
    }

    //释放缓存图
    if (shareBitmap != null) {
      shareBitmap = null;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ic_close:
        closeActivity();
        break;
      case R.id.play_btn:
        // selected marks the play state. A tap while selected and stopped starts playback and
        // clears it; a tap while unselected pauses and sets it. In every case the video view is
        // made visible.
        boolean selected = playButton.isSelected();
        if (selected && !videoView.isPlaying()) {
          videoView.start();
          playButton.setSelected(!selected);
        } else if (!selected && videoView.canPause()) {
          videoView.pause();
          playButton.setSelected(!selected);
        }
        videoView.setVisibility(View.VISIBLE);
        break;
      case R.id.ic_delete:
        // Confirmation dialogs hand the activity to their listeners, which act only after the user
        // confirms.
        n0.ConfirmDialog.AlertDialogBuilder deleteDialog = new n0.ConfirmDialog.AlertDialogBuilder(this);
        deleteDialog.title = getString(R.string.alert_delete_title);
        deleteDialog.message = getString(R.string.alert_des_title);
        deleteDialog.cancelText = getString(R.string.cancel);
        deleteDialog.confirmText = getString(R.string.delete);
        deleteDialog.listener = new DeleteConfirmListener(ShareActivity.this);
        deleteDialog.build().show();
        break;
      case R.id.ic_download:
        // Opens the panel in save mode (1); the share button below uses mode 2.
        showActionPanel(1);
        break;
      case R.id.ic_share:
        showActionPanel(2);
        break;
      case R.id.continue_tv:
        closeActivity();
        break;
      case R.id.ic_reset:
        n0.ConfirmDialog.AlertDialogBuilder restartDialog = new n0.ConfirmDialog.AlertDialogBuilder(this);
        restartDialog.title = getString(R.string.alert_restart_title);
        restartDialog.message = getString(R.string.alert_des_title);
        restartDialog.cancelText = getString(R.string.cancel);
        restartDialog.confirmText = getString(R.string.restart);
        restartDialog.listener = new RestartConfirmListener(ShareActivity.this);
        restartDialog.build().show();
        break;
      case R.id.tv_pic:
        try {
          // Without storage permission, the request's result goes to SaveImageAction. The
          // observable is non-null here because requestStoragePermission requests exactly when
          // hasStoragePermission is false.
          if (shareMode == 1) {
            if (!hasStoragePermission()) {
              Observable<Boolean> permissionResult = requestStoragePermission();
              if (permissionResult != null) {
              permissionResult.subscribe(new c6.SaveImageAction(this));
              }
            } else {
              saveImageToGallery();
            }
          } else if (shareMode == 2) {
            //share
            if (shareBitmap != null && !shareBitmap.isRecycled()) {
              Intent share_intent = new Intent();
              share_intent.setAction(Intent.ACTION_SEND);

              //图片水印
              int logoTop = shareBitmap.getHeight() - 160;
              int logoLeft = shareBitmap.getWidth() - 160;
              if (!shareBitmap.isMutable()) {
                shareBitmap = shareBitmap.copy(Bitmap.Config.ARGB_8888, true);
              }
              Canvas canvas = new Canvas(shareBitmap);
              Bitmap mark = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
              canvas.drawBitmap(mark, logoLeft, logoTop, null);

              // Sharing first inserts the watermarked image into the gallery to obtain a content
              // URI, so each share also adds a gallery entry.
              Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
                      shareBitmap, "img" + System.currentTimeMillis(), null));
              share_intent.setType("image/*");
              share_intent.putExtra(Intent.EXTRA_STREAM, uri);
              startActivity(Intent.createChooser(share_intent, "Share"));
              long shareCount = DeviceUtil.getLong("cp_share_count_key", 0L);
              DeviceUtil.putLong("cp_share_count_key", shareCount + 1L);
            }
          }
        } catch (Exception ignored) {
        }
        break;
      case R.id.tv_video:
        try {
          if (shareMode == 1) {
            if (!hasStoragePermission()) {
              Observable<Boolean> permissionResult = requestStoragePermission();
              if (permissionResult != null) {
                permissionResult.subscribe(new PermissionRequestAction(this, 0));
              }
            } else {
              // When the video is not ready yet, only the progress animation runs;
              // onVideoGenerated finishes the save or share later, because shareMode is still set.
              if (!TextUtils.isEmpty(packInfo.videoPath)) {
                saveVideoToGallery();
              } else {
                startFakeProgress();
              }
            }
          } else if (shareMode == 2) {
            if (!TextUtils.isEmpty(packInfo.videoPath)) {
              prepareAndShareVideo();
            } else {
              startFakeProgress();
            }
          }
        } catch (Exception ignored) {
        }
        break;
      case R.id.dialog_bg:
      case R.id.bottom_dialog:
        // Tapping the dimmed background or the panel itself closes the panel.
        hideDialog();
        break;
      default:
        break;
    }
  }

  /**
   * Returns an RxPermissions request for write storage only below API 29, when the activity is not
   * finishing and the permission is missing; otherwise it returns null. API 29 and above never
   * request.
   */
  public final Observable<Boolean> requestStoragePermission() {
    //1.check permission
    if (Build.VERSION.SDK_INT < 29 && !isFinishing()
        && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {
      RxPermissions rxPermissions = new RxPermissions(ShareActivity.this);
      return rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    return null;
  }

  public final boolean hasStoragePermission() {
    return Build.VERSION.SDK_INT >= 29 || isFinishing()
        || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * The root is hidden only when the slide-out ends, so the animation stays visible; meanwhile the
   * background fades.
   */
  public final void hideDialog() {
    Animation hideAnimation = AnimationUtils.loadAnimation(this, R.anim.view_anim_hide_translate);
    hideAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        dialogRoot.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_7_2);
    dialogBg.startAnimation(alphaAnimation);
    bottomDialog.startAnimation(hideAnimation);
  }

  /**
   * Uses the same 160 px logo placement as the share path and saves under an "img" plus timestamp
   * title. Nothing happens, not even the toast, when there is no usable bitmap.
   */
  public final void saveImageToGallery() {
    //save image
    if (shareBitmap != null && !shareBitmap.isRecycled()) {
      //图片水印
      int logoTop = shareBitmap.getHeight() - 160;
      int logoLeft = shareBitmap.getWidth() - 160;
      if (!shareBitmap.isMutable()) {
        shareBitmap = shareBitmap.copy(Bitmap.Config.ARGB_8888, true);
      }
      Canvas canvas = new Canvas(shareBitmap);
      Bitmap mark = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
      canvas.drawBitmap(mark, logoLeft, logoTop, null);

      MediaStore.Images.Media.insertImage(getContentResolver(), shareBitmap,
              "img" + System.currentTimeMillis(), null);
      showSavedToast();
    }
  }

  public final void showSavedToast() {
    // Uses the application context. Every save path ends here, which also closes the panel.
    Toast textToast = ToastUtils.makeToast(MainApplication.context, getString(R.string.toast_saved));
    textToast.setGravity(Gravity.CENTER, 0, 0);
    textToast.show();
    hideDialog();
  }

  /**
   * Reuses an existing share_water.mp4, or cuts it first and saves it when cutting finishes.
   */
  public final void saveVideoToGallery() {
    String watermarkedPath = packInfo.resPath + File.separator + "share_water.mp4";
    File file = new File(watermarkedPath);
    if (file.exists()) {
      FileUtils.saveVideoToAlbum(this, watermarkedPath);
      showSavedToast();
    } else {
      VideoCutter cutter = new VideoCutter();
      cutter.setVideoPath(packInfo.videoPath);
      cutter.outputPath = watermarkedPath;
      cutter.setOnVideoCutFinishListener(new VideoCutter.VideoCutListener() {
        @Override
        public void onProgress(float progress) {
          // Converts the 0–1 fraction to a percent, for example 0.425 to 42. It only moves
          // forward, so the fake progress and the cutter's updates never pull the bar back.
          int percent = (int) (progress * 100);
          if (percent > videoProgress.getProgress()) {
            videoProgress.setProgress(percent);
          }
        }

        @Override
        public void onFinish() {
          // The album save runs on whatever thread calls onFinish; only the toast is posted to the
          // main thread.
          FileUtils.saveVideoToAlbum(ShareActivity.this, watermarkedPath);
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              showSavedToast();
            }
          });
        }
      });
      try {
        cutter.cut(getVideoDurationMillis(packInfo.videoPath));
      } catch (Exception e) {
        Log.e("error", e.getLocalizedMessage());
      }
    }
  }

  /**
   * The video's duration in milliseconds, from its metadata; throws when the metadata is missing.
   */
  public final long getVideoDurationMillis(String videoPath) {
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    retriever.setDataSource(videoPath);
    long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    try {
      retriever.release();
    } catch (Exception ignored) {
    }
    return duration;
  }

  public final void showActionPanel(int shareMode) {
    // Stored first because the picture and video choices and a later GenEvent all read it.
    this.shareMode = shareMode;
    if (shareMode == 1) {
      bottomTitle.setText(getString(R.string.title_download));
    } else if (shareMode == 2) {
      bottomTitle.setText(getString(R.string.title_share));
    }
    videoProgress.setProgress(0);
    dialogRoot.setVisibility(View.VISIBLE);
    Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_2_7);
    dialogBg.startAnimation(alphaAnimation);
    Animation popAnimation = AnimationUtils.loadAnimation(this, R.anim.view_anim_show_translate);
    bottomDialog.startAnimation(popAnimation);
  }

  public final void startFakeProgress() {
    // The end value is random from 75 to 94, because nextInt(20) gives 0–19. For example, 7 gives
    // 82. The bar stops short of 100; only the share path's ShareVideoReadyTask sets 100.
    int end = 75 + new Random().nextInt(20);
    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, end);
    valueAnimator.setDuration(8000);
    valueAnimator.setRepeatCount(0);
    valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        int percent = (int) animation.getAnimatedValue();
        // The bar is only raised, so values the cutter has already reported are kept.
        if (videoProgress.getProgress() <= percent) {
          videoProgress.setProgress(percent);
        }
      }
    });
    valueAnimator.start();
  }

  public final void playVideo(String videoPath) {
    // Does nothing when the file is missing or a video is already playing.
    if (!new File(videoPath).exists()) {
      return;
    }
    if (videoView.isPlaying()) {
      return;
    }
    videoView.setVideoPath(videoPath);
    videoView.start();
    videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
      @Override
      public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // When the first frame renders, the bitmap background is cleared and the preview hidden,
        // so the video replaces the image with no blank gap.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
          videoView.setBackgroundColor(0);
          previewImage.setVisibility(View.INVISIBLE);
        }
        return true;
      }
    });
    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mediaPlayer) {
      }
    });

    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mediaPlayer) {
        // Marks the button as ready to play again once playback finishes.
        playButton.setSelected(true);
      }
    });
    // Swallows playback errors; see VideoErrorHandler.
    videoView.setOnErrorListener(new VideoErrorHandler());
  }

  public final void closeActivity() {
    // Releases here as well as in onDestroy so the cached bitmaps go as soon as the user leaves.
    releaseResources();
    finish();
  }
}
