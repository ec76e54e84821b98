/*
 * Supplies a live wallpaper whose engine, each time it becomes visible, paints the device's
 * current system wallpaper onto its surface once. onVisibilityChanged(true) calls showWall, which
 * locks the surface canvas and gets a bitmap from createBitmap, which reads the wallpaper through
 * WallpaperManager and converts it with drawableToBitmap. showWall then draws it at the top-left
 * corner and posts the frame. When no bitmap can be produced, the frame is filled with white.
 * Nothing is redrawn when the wallpaper is hidden or when its surface is created.
 */
package com.selvobex.batchimgconverter.Tools;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

public class LiveWallpaperService extends WallpaperService {
    private static final String TAG = "LiveWaperServiceCamera";

    @Override
    public Engine onCreateEngine() {
        // Each engine request gets its own WallpaperEngine.
        return new WallpaperEngine(this);
    }

    public class WallpaperEngine extends Engine{

        private Context context;
        private MediaPlayer mediaPlayer = null;
        public WallpaperEngine(LiveWallpaperService liveWallpaperService) {
            super();
            this.context = liveWallpaperService;
        }
        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);

        }

        /**
         * 展示桌面，壁纸
         */
        public void showWall(){
            Canvas canvas = null;
            try{
                // lockCanvas can return null, for example before the surface exists. The frame is
                // then skipped and nothing is posted.
                canvas = getSurfaceHolder().lockCanvas();
                if (canvas == null) return;
                Bitmap bitmap = createBitmap();
                if (bitmap != null) {
                    //获取壁纸图片
                    canvas.drawBitmap(bitmap,0,0,new Paint());
                } else {
                    //没有获取到桌面壁纸，那就画白色吧
                    canvas.drawColor(Color.WHITE);
                }
                getSurfaceHolder().unlockCanvasAndPost(canvas);
                return;
            }catch (Exception e){
                // A frame that failed while drawing still hands the locked canvas back.
                if (canvas != null) getSurfaceHolder().unlockCanvasAndPost(canvas);
            }
        }

        /**
         * 获取桌面壁纸，生成Bitmap图片
         */
        public Bitmap createBitmap(){
            // 7.0 及以上才获取壁纸
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                // Any failure while reading or converting the wallpaper is printed and turned into
                // null, so showWall falls back to white.
                try {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                    Drawable wallpaperDrawable = wallpaperManager.getDrawable();
                    return drawableToBitmap(wallpaperDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Drawable转换成Bitmap
         */
        public Bitmap drawableToBitmap(Drawable drawable) {
            // Intrinsic sizes are -1 for drawables without a fixed size, and createBitmap then
            // throws; drawableToBitmap itself does not catch this, but createBitmap catches it and
            // returns null, so the white fill is drawn.
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();

            // Drawables that are not opaque get ARGB_8888 to keep transparency; opaque ones get
            // RGB_565 at 2 bytes per pixel. An opaque 1080 x 1920 wallpaper then needs 4,147,200
            // bytes instead of 8,294,400.
            Bitmap bitmap = Bitmap.createBitmap(width,height,drawable.getOpacity() != PixelFormat.OPAQUE? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(bitmap);
            // The bounds span the whole bitmap so the drawable fills it.
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            drawable.draw(canvas);

            return bitmap;
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            Log.i("方法方法付","onDestroy()");
            // A media player, if one is held, is reset and released before the engine is torn
            // down.
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            super.onDestroy();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            Log.d(TAG, "onVisibilityChangedvisible:" + visible);
            // Only becoming visible triggers a redraw; hiding leaves the last frame as it is.
            if (visible) {
                showWall();
            }
        }
    }
}
