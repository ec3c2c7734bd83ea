/*
 * Lets the user draw over the current edited image with a DrawView and writes the flattened result
 * back to Global.Main_image. onCreate shows Global.Main_image in the preview and wires the back
 * and next buttons, the reset button and a horizontal list of ten brush thumbnails. Picking a
 * thumbnail flattens whatever fl_Magic_Brush_Container shows into magic_image and swaps in a fresh
 * DrawView. It also rebuilds four public static stamp bitmaps at shrinking sizes, using rotations
 * from a static Matrix that keeps adding up across picks. Next snapshots draw_fl_Main into
 * Global.Main_image once the ad check calls back; Back closes without writing anything.
 */
package com.dorrelin.imageeditor.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrelin.imageeditor.Globals.Global;
import com.dorrelin.imageeditor.R;
import com.dorrelin.imageeditor.Views.HorizontalListView;
import com.dorrelin.imageeditor.Views.MagicClass.DrawView;
import com.dorrelin.imageeditor.Views.MagicClass.MagicAdapter;
import com.dorrelin.imageeditor.support.SharedPreferencesHelper;
import com.dorrelin.imageeditor.support.FullScreenAdManager;

import java.util.ArrayList;
import java.util.Random;

public class MagicbrushActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout draw_ll_Footer;
    private ImageView draw_Back, draw_Next;
    private FrameLayout draw_fl_Main;
    private ImageView draw_iv_Original_Image;

    /**
     * Public static so other classes can read them. btm, rbtm2, btm3 and btm4 are rebuilt on every
     * grid pick at nominal sizes 100, 78, 60 and 45 pixels; btm2 keeps the scaled but unrotated
     * copy. finalEditedBitmapImage holds the latest container snapshot, and drawBitmap holds the
     * image being edited.
     */
    public static Bitmap btm, btm2, btm3, btm4, rbtm, rbtm2, rbtm3, rbtm4, finalEditedBitmapImage, drawBitmap;
    /**
     * Index of the last grid item picked. It is static, so it keeps its value across instances of
     * this activity for as long as the class stays loaded.
     */
    public static int positionofgrid;

    private int view_id;
    private ImageView ll_Pen;
    private TextView tv_Pen;
    private LinearLayout lll_Pen;
    private LinearLayout lll_Magic;
    private ImageView ll_Magic;
    private TextView tv_Magic;
    private FrameLayout fl_ListPanel;
    private LinearLayout imgMagic;
    private LinearLayout clear_magic;
    private LinearLayout ll_Brush_Panel, ll_Brush_List_Panel;
    private Bitmap bitmap;
    ArrayList<Integer> magicId = new ArrayList<>();
    private FrameLayout fl_Pen_Container;
    private FrameLayout fl_Magic_Brush_Container;
    /**
     * Shared rotation state. postRotate composes onto what is already there and nothing in this
     * class resets it, so each stamp's angle depends on every earlier pick, and the value survives
     * into later instances of the activity.
     */
    public static Matrix matrix = new Matrix();
    public static Random r = new Random();
    /**
     * Holds two kinds of value. randInt(0, 12) stores an index into nikita here, and later the
     * same number is passed straight to postRotate as degrees, so a stored 3 rotates by 3 degrees,
     * not by nikita[3].
     */
    public static int x = 0;
    /**
     * Rotation angles in degrees, picked by index. randInt(0, 12) only yields 0 to 12, so picks
     * come from the first thirteen entries; for example, index 4 gives 150.
     */
    public static Integer[] nikita = {0, 30, 60, 90, 150, 180, 210, 240, 270, 300, 330, 360, 150, 180, 200};
    private HorizontalListView ll_B_Size_Panel;
    private HorizontalListView ll_B_Color_Panel;
    private HorizontalListView ll_B_Style_Panel;
    private HorizontalListView ll_B_Eraser_Panel;
    private TextView tv_B_Size, tv_B_Color, tv_B_Style, tv_B_Eraser;
    private SharedPreferencesHelper preferenceHelper; //shared preference
    private ArrayList<Integer> magicList;
    DrawView image;
    private MagicAdapter magicAdapter;
    private HorizontalListView grid_magic;
    private ImageView clear_Pen;
    private ImageView magic_image;

    /**
     * setContentView must run before bindView, because every findViewById in the bind methods
     * looks in this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magicbrush);

        // Keeps a reference to the shared image, not a copy. If Global.Main_image is null, the
        // preview ImageView is simply left empty.
        drawBitmap = Global.Main_image;

        bindView();
    }

    /**
     * Binds in order: top bar, main frame, preview, then the footer. The footer chain ends in
     * setMagicList, which needs grid_magic and the container views to exist.
     */
    private void bindView() {

        bindTop();

        // This frame is what Next rasterizes into Global.Main_image, so the saved result is
        // whatever is drawn inside it at that moment.
        draw_fl_Main = findViewById(R.id.draw_fl_Main);

        draw_iv_Original_Image = findViewById(R.id.draw_iv_Original_Image);

        draw_iv_Original_Image.setImageBitmap(drawBitmap);

        bindFooter();

    }

    private void bindTop() {
        draw_Back = findViewById(R.id.draw_Back);
        draw_Back.setOnClickListener(this);

        draw_Next = findViewById(R.id.draw_Next);
        draw_Next.setOnClickListener(this);
    }

    /**
     * Binds the brush tab. Tapping it enables touch on the current DrawView; see onClick.
     */
    private void bindFooter() {
        lll_Magic = findViewById(R.id.ll_magicbrush);
        lll_Magic.setOnClickListener(this);
        ll_Magic = findViewById(R.id.iv_magicbrush);
        tv_Magic = findViewById(R.id.tv_magicbrush);

        bindMagicPanel();

    }

    /**
     * Creates an initial DrawView that is not added to any container. It exists so that the brush
     * tab and reset have a non-null image before any grid pick.
     */
    private void bindMagicPanel() {
        image = new DrawView(this);
        grid_magic = findViewById(R.id.grid_magic);
        clear_magic = findViewById(R.id.ll_reset);
        clear_magic.setOnClickListener(this);

        setMagicList();
    }

    /**
     * Builds the thumbnail list before the adapter, because MagicAdapter receives magicList at
     * construction. List index i is the position that the click handler below switches on.
     */
    private void setMagicList() {

        fl_Magic_Brush_Container = findViewById(R.id.fl_Magic_Brush_Container);
        magic_image = findViewById(R.id.magic_image);

        setArraylistForMagicBrush();

        // magicList holds ten ids, so positions 0 to 9 are the only ones the list can deliver, and
        // each is handled by one branch below.
        magicAdapter = new MagicAdapter(MagicbrushActivity.this, magicList);

        grid_magic.setAdapter(magicAdapter);

        // Each pick follows the same order: flatten the current strokes, drop the old DrawView,
        // build new stamp bitmaps, then attach a new DrawView. Taking the snapshot first is what
        // keeps earlier strokes visible after their view is removed.
        grid_magic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Marks the tapped thumbnail as selected, and notifyDataSetChanged makes the
                // adapter redraw so the highlight moves.
                magicAdapter.setSelectedPosition(position);
                magicAdapter.notifyDataSetChanged();
                positionofgrid = position;

                // Clears DrawView's static drawing flags so the next DrawView does not pick up
                // state left by the previous one.
                DrawView.friendflag = 0;
                DrawView.pointflag = 0;
                // This local Random hides the static field r for the rest of the handler.
                Random r = new Random();
                int v_id = r.nextInt();
                if (v_id < 0) {
                    // Negating a negative draw makes the id non-negative. Integer.MIN_VALUE is the
                    // exception: the negation overflows and view_id stays negative.
                    view_id = -v_id;
                } else
                    view_id = v_id;

                // Position 0 uses drawables m_1 to m_4. Positions 1 and 3 to 9 repeat exactly the
                // same steps with their own m_N1 to m_N4 drawables; position 2 differs in how x is
                // set (see there).
                if (positionofgrid == 0) {

                    DrawView.pointflag = 0;
                    // view_id is only collected here; nothing in this class reads magicId back.
                    magicId.add(view_id);
                    // Rasterizes the container, including the current DrawView's strokes, at the
                    // container's current size. Showing it in magic_image before removing the view
                    // keeps the strokes on screen.
                    finalEditedBitmapImage = getLayoutBitmap(fl_Magic_Brush_Container);
                    magic_image.setImageBitmap(finalEditedBitmapImage);
                    fl_Magic_Brush_Container.invalidate();

                    // If image is not a child of the container (for example the first DrawView
                    // from bindMagicPanel), removeView does nothing.
                    fl_Magic_Brush_Container.removeView(image);
                    // Adds the rotation left in x by the previous pick, which is an index of 0 to
                    // 12 used here as degrees.
                    matrix.postRotate(x);
                    // The new DrawView is built before the shared bitmaps below are refreshed, but
                    // it is attached only at the end of the branch, after all four exist.
                    image = new DrawView(MagicbrushActivity.this);
                    btm = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_1);
                    btm2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_2);
                    btm3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_3);
                    btm4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_4);
                    // Scales each stamp to a fixed square with filtering, whatever the drawable's
                    // own size. This gives the 100, 78, 60 and 45 pixel tiers.
                    btm = Bitmap.createScaledBitmap(btm, 100, 100, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 78, 78, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 45, 45, true);
                    // A rotated copy is sized to the rotated bounds, so a 100 by 100 stamp turned
                    // 30 degrees comes back about 137 by 137.
                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(),
                            btm.getHeight(), matrix, true);
                    // Example: matrix at 0, x becomes 3, and p = nikita[3] = 90. The two
                    // postRotate calls add 180 and then 90, so rbtm2 and btm3 are turned 270
                    // degrees.
                    x = randInt(0, 12);
                    int p = nikita[x];
                    matrix.postRotate(180);
                    matrix.postRotate(p);

                    // The rotated result goes to rbtm2 while btm2 keeps the unrotated scaled copy.
                    // btm3 and btm4 are overwritten in place instead.
                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(),
                            btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(),
                            btm3.getHeight(), matrix, true);
                    // Continuing the example: n = 1 gives j = 30, so btm4 is turned 300 degrees.
                    // postRotate(x) then adds 3, which leaves 303 degrees in the matrix for the
                    // next pick.
                    int n = randInt(0, 12);
                    int j = nikita[n];
                    matrix.postRotate(j);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(),
                            btm4.getHeight(), matrix, true);
                    matrix.postRotate(x);
                    // Attaching the fresh DrawView last means it sits above magic_image's snapshot
                    // in the container's drawing order, if both share this container.
                    fl_Magic_Brush_Container.addView(image);
                } else if (positionofgrid == 1) {
                    // Same steps as position 0, with drawables m_11 to m_14.
                    DrawView.pointflag = 0;
                    magicId.add(view_id);
                    finalEditedBitmapImage = getLayoutBitmap(fl_Magic_Brush_Container);
                    magic_image.setImageBitmap(finalEditedBitmapImage);
                    fl_Magic_Brush_Container.invalidate();
                    fl_Magic_Brush_Container.removeView(image);
                    matrix.postRotate(x);
                    image = new DrawView(MagicbrushActivity.this);
                    btm = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_11);
                    btm2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_12);
                    btm3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_13);
                    btm4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_14);
                    btm = Bitmap.createScaledBitmap(btm, 100, 100, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 78, 78, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 45, 45, true);
                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(),
                            btm.getHeight(), matrix, true);
                    x = randInt(0, 12);
                    int p = nikita[x];
                    matrix.postRotate(180);
                    matrix.postRotate(p);

                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(),
                            btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(),
                            btm3.getHeight(), matrix, true);
                    int n = randInt(0, 12);
                    int j = nikita[n];
                    matrix.postRotate(j);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(),
                            btm4.getHeight(), matrix, true);
                    matrix.postRotate(x);
                    fl_Magic_Brush_Container.addView(image);
                } else if (positionofgrid == 2) {
                    // Unlike the other branches, this one adds nothing to magicId. It also draws a
                    // new x before decoding, so the first postRotate uses a fresh 0 to 12 degree
                    // value instead of the one left by the previous pick.
                    DrawView.pointflag = 0;
                    finalEditedBitmapImage = getLayoutBitmap(fl_Magic_Brush_Container);
                    magic_image.setImageBitmap(finalEditedBitmapImage);
                    fl_Magic_Brush_Container.invalidate();
                    fl_Magic_Brush_Container.removeView(image);
                    image = new DrawView(MagicbrushActivity.this);
                    x = randInt(0, 12);
                    btm = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_21);
                    btm2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_22);
                    btm3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_23);
                    btm4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_24);
                    // Applied after decoding and before scaling. Only btm feels this rotation
                    // directly, but it stays in the matrix for every later rotation.
                    matrix.postRotate(x);
                    btm = Bitmap.createScaledBitmap(btm, 100, 100, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 78, 78, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 45, 45, true);
                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(),
                            btm.getHeight(), matrix, true);
                    // x is drawn again here, so the rotation carried to the next pick comes from
                    // this second draw.
                    x = randInt(0, 12);
                    int p = nikita[x];
                    matrix.postRotate(180);
                    matrix.postRotate(p);

                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(),
                            btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(),
                            btm3.getHeight(), matrix, true);
                    int n = randInt(0, 12);
                    int j = nikita[n];
                    matrix.postRotate(j);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(),
                            btm4.getHeight(), matrix, true);
                    matrix.postRotate(x);

                    fl_Magic_Brush_Container.addView(image);

                } else if (positionofgrid == 3) {

                    // Same steps as position 0, with drawables m_31 to m_34.
                    DrawView.pointflag = 0;
                    magicId.add(view_id);
                    finalEditedBitmapImage = getLayoutBitmap(fl_Magic_Brush_Container);
                    magic_image.setImageBitmap(finalEditedBitmapImage);
                    fl_Magic_Brush_Container.invalidate();
                    fl_Magic_Brush_Container.removeView(image);
                    matrix.postRotate(x);
                    image = new DrawView(MagicbrushActivity.this);
                    btm = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_31);
                    btm2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_32);
                    btm3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_33);
                    btm4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_34);
                    btm = Bitmap.createScaledBitmap(btm, 100, 100, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 78, 78, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 45, 45, true);
                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(),
                            btm.getHeight(), matrix, true);
                    x = randInt(0, 12);
                    int p = nikita[x];
                    matrix.postRotate(180);
                    matrix.postRotate(p);

                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(),
                            btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(),
                            btm3.getHeight(), matrix, true);
                    int n = randInt(0, 12);
                    int j = nikita[n];
                    matrix.postRotate(j);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(),
                            btm4.getHeight(), matrix, true);
                    matrix.postRotate(x);

                    fl_Magic_Brush_Container.addView(image);
                } else if (positionofgrid == 4) {
                    // Same steps as position 0, with drawables m_41 to m_44.
                    DrawView.pointflag = 0;
                    magicId.add(view_id);
                    finalEditedBitmapImage = getLayoutBitmap(fl_Magic_Brush_Container);
                    magic_image.setImageBitmap(finalEditedBitmapImage);
                    fl_Magic_Brush_Container.invalidate();
                    fl_Magic_Brush_Container.removeView(image);
                    matrix.postRotate(x);
                    image = new DrawView(MagicbrushActivity.this);
                    btm = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_41);
                    btm2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_42);
                    btm3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_43);
                    btm4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_44);
                    btm = Bitmap.createScaledBitmap(btm, 100, 100, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 78, 78, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 45, 45, true);
                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(),
                            btm.getHeight(), matrix, true);
                    x = randInt(0, 12);
                    int p = nikita[x];
                    matrix.postRotate(180);
                    matrix.postRotate(p);

                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(),
                            btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(),
                            btm3.getHeight(), matrix, true);
                    int n = randInt(0, 12);
                    int j = nikita[n];
                    matrix.postRotate(j);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(),
                            btm4.getHeight(), matrix, true);
                    matrix.postRotate(x);

                    fl_Magic_Brush_Container.addView(image);
                } else if (positionofgrid == 5) {
                    // Same steps as position 0, with drawables m_51 to m_54.
                    DrawView.pointflag = 0;
                    magicId.add(view_id);
                    finalEditedBitmapImage = getLayoutBitmap(fl_Magic_Brush_Container);
                    magic_image.setImageBitmap(finalEditedBitmapImage);
                    fl_Magic_Brush_Container.invalidate();
                    fl_Magic_Brush_Container.removeView(image);
                    matrix.postRotate(x);
                    image = new DrawView(MagicbrushActivity.this);
                    btm = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_51);
                    btm2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_52);
                    btm3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_53);
                    btm4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_54);
                    btm = Bitmap.createScaledBitmap(btm, 100, 100, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 78, 78, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 45, 45, true);
                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(),
                            btm.getHeight(), matrix, true);
                    x = randInt(0, 12);
                    int p = nikita[x];
                    matrix.postRotate(180);
                    matrix.postRotate(p);

                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(),
                            btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(),
                            btm3.getHeight(), matrix, true);
                    int n = randInt(0, 12);
                    int j = nikita[n];
                    matrix.postRotate(j);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(),
                            btm4.getHeight(), matrix, true);
                    matrix.postRotate(x);

                    fl_Magic_Brush_Container.addView(image);
                } else if (positionofgrid == 6) {
                    // Same steps as position 0, with drawables m_61 to m_64.
                    DrawView.pointflag = 0;
                    magicId.add(view_id);
                    finalEditedBitmapImage = getLayoutBitmap(fl_Magic_Brush_Container);
                    magic_image.setImageBitmap(finalEditedBitmapImage);
                    fl_Magic_Brush_Container.invalidate();
                    fl_Magic_Brush_Container.removeView(image);
                    matrix.postRotate(x);
                    image = new DrawView(MagicbrushActivity.this);
                    btm = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_61);
                    btm2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_62);
                    btm3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_63);
                    btm4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_64);
                    btm = Bitmap.createScaledBitmap(btm, 100, 100, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 78, 78, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 45, 45, true);
                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(),
                            btm.getHeight(), matrix, true);
                    x = randInt(0, 12);
                    int p = nikita[x];
                    matrix.postRotate(180);
                    matrix.postRotate(p);

                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(),
                            btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(),
                            btm3.getHeight(), matrix, true);
                    int n = randInt(0, 12);
                    int j = nikita[n];
                    matrix.postRotate(j);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(),
                            btm4.getHeight(), matrix, true);
                    matrix.postRotate(x);

                    fl_Magic_Brush_Container.addView(image);
                } else if (positionofgrid == 7) {
                    // Same steps as position 0, with drawables m_71 to m_74.
                    DrawView.pointflag = 0;
                    magicId.add(view_id);
                    finalEditedBitmapImage = getLayoutBitmap(fl_Magic_Brush_Container);
                    magic_image.setImageBitmap(finalEditedBitmapImage);
                    fl_Magic_Brush_Container.invalidate();

                    fl_Magic_Brush_Container.removeView(image);
                    matrix.postRotate(x);
                    image = new DrawView(MagicbrushActivity.this);
                    btm = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_71);
                    btm2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_72);
                    btm3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_73);
                    btm4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_74);
                    btm = Bitmap.createScaledBitmap(btm, 100, 100, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 78, 78, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 45, 45, true);
                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(),
                            btm.getHeight(), matrix, true);
                    x = randInt(0, 12);
                    int p = nikita[x];
                    matrix.postRotate(180);
                    matrix.postRotate(p);

                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(),
                            btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(),
                            btm3.getHeight(), matrix, true);
                    int n = randInt(0, 12);
                    int j = nikita[n];
                    matrix.postRotate(j);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(),
                            btm4.getHeight(), matrix, true);
                    matrix.postRotate(x);

                    fl_Magic_Brush_Container.addView(image);
                } else if (positionofgrid == 8) {
                    // Same steps as position 0, with drawables m_81 to m_84.
                    DrawView.pointflag = 0;
                    magicId.add(view_id);
                    finalEditedBitmapImage = getLayoutBitmap(fl_Magic_Brush_Container);
                    magic_image.setImageBitmap(finalEditedBitmapImage);
                    fl_Magic_Brush_Container.invalidate();

                    fl_Magic_Brush_Container.removeView(image);
                    matrix.postRotate(x);
                    image = new DrawView(MagicbrushActivity.this);
                    btm = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_81);
                    btm2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_82);
                    btm3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_83);
                    btm4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_84);
                    btm = Bitmap.createScaledBitmap(btm, 100, 100, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 78, 78, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 45, 45, true);
                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(),
                            btm.getHeight(), matrix, true);
                    x = randInt(0, 12);
                    int p = nikita[x];
                    matrix.postRotate(180);
                    matrix.postRotate(p);

                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(),
                            btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(),
                            btm3.getHeight(), matrix, true);
                    int n = randInt(0, 12);
                    int j = nikita[n];
                    matrix.postRotate(j);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(),
                            btm4.getHeight(), matrix, true);
                    matrix.postRotate(x);

                    fl_Magic_Brush_Container.addView(image);
                } else if (positionofgrid == 9) {
                    // Same steps as position 0, with drawables m_91 to m_94; this is the last
                    // position the ten-item list can deliver.
                    DrawView.pointflag = 0;
                    magicId.add(view_id);
                    finalEditedBitmapImage = getLayoutBitmap(fl_Magic_Brush_Container);
                    magic_image.setImageBitmap(finalEditedBitmapImage);
                    fl_Magic_Brush_Container.invalidate();

                    fl_Magic_Brush_Container.removeView(image);

                    matrix.postRotate(x);
                    image = new DrawView(MagicbrushActivity.this);
                    btm = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_91);
                    btm2 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_92);
                    btm3 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_93);
                    btm4 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.m_94);
                    btm = Bitmap.createScaledBitmap(btm, 100, 100, true);
                    btm2 = Bitmap.createScaledBitmap(btm2, 78, 78, true);
                    btm3 = Bitmap.createScaledBitmap(btm3, 60, 60, true);
                    btm4 = Bitmap.createScaledBitmap(btm4, 45, 45, true);
                    btm = Bitmap.createBitmap(btm, 0, 0, btm.getWidth(),
                            btm.getHeight(), matrix, true);
                    x = randInt(0, 12);
                    int p = nikita[x];
                    matrix.postRotate(180);
                    matrix.postRotate(p);

                    rbtm2 = Bitmap.createBitmap(btm2, 0, 0, btm2.getWidth(),
                            btm2.getHeight(), matrix, true);
                    btm3 = Bitmap.createBitmap(btm3, 0, 0, btm3.getWidth(),
                            btm3.getHeight(), matrix, true);
                    int n = randInt(0, 12);
                    int j = nikita[n];
                    matrix.postRotate(j);
                    btm4 = Bitmap.createBitmap(btm4, 0, 0, btm4.getWidth(),
                            btm4.getHeight(), matrix, true);
                    matrix.postRotate(x);

                    fl_Magic_Brush_Container.addView(image);
                }
            }
        });

    }

    //to define the random function to display
    public static int randInt(int min, int max) {

        // A new Random is created on every call rather than reusing the static r. Results are only
        // as independent as separately seeded generators.
        Random rand = new Random();
        // Inclusive on both ends: randInt(0, 12) calls nextInt(13) and returns 0 to 12. It
        // requires max >= min; otherwise the bound is zero or negative and nextInt throws
        // IllegalArgumentException.
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Order matters: entry i is thumbnail i, which the click handler maps to drawable group m_(i)1
     * to m_(i)4 (m_1 to m_4 for i = 0).
     */
    private void setArraylistForMagicBrush() {
        magicList = new ArrayList<>();

        magicList.add(R.drawable.brush1);
        magicList.add(R.drawable.brush2);
        magicList.add(R.drawable.brush3);
        magicList.add(R.drawable.brush4);
        magicList.add(R.drawable.brush5);
        magicList.add(R.drawable.brush6);
        magicList.add(R.drawable.brush7);
        magicList.add(R.drawable.brush8);
        magicList.add(R.drawable.brush9);
        magicList.add(R.drawable.brush10);

    }

    /**
     * Handles the top bar, the brush tab and reset. Each case works on whatever DrawView is in
     * image at that moment, which a grid pick or reset may have just replaced.
     */
    @Override
    public void onClick(View v) {
        // The animation is built on every click, but only the brush tab case sets its duration and
        // fill.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f);

        switch (v.getId()) {

            case R.id.draw_Back:
                // Closes without touching Global.Main_image, so strokes drawn here are discarded.
                finish();
                break;

            case R.id.draw_Next:
                // Saving is deferred to the callback. The snapshot and finish happen only when
                // FullScreenAdManager calls returnAction, so a slow ad delays the save.
                FullScreenAdManager.fullScreenAdChecks(FullScreenAdManager.PREF_ON_SAVE_CLICKS, FullScreenAdManager.ATTR_ON_SAVE_CLICKS, new FullScreenAdManager.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        // Flattens the whole editing frame, original image plus any strokes inside
                        // it, into a new bitmap that replaces the shared main image for the
                        // calling screen.
                        Global.Main_image = getLayoutBitmap(draw_fl_Main);
                        finish();
                    }
                });
                break;

            case R.id.ll_magicbrush:
                // Tints the tab icon and label white to show it is active. Nothing shown here
                // restores the previous colors.
                ll_Magic.setColorFilter(getResources().getColor(R.color.white));
                tv_Magic.setTextColor(getResources().getColor(R.color.white));
                // Turns on touch drawing for the current DrawView only. A later grid pick replaces
                // image with a new instance, and that new instance does not get this call here.
                image.setIs_touch("true");

                animation.setDuration(500);
                animation.setFillAfter(true);
                break;
            case R.id.ll_reset:
                // Touch is turned off before the view is dropped, so the instance no longer
                // accepts drawing even if something still holds a reference to it.
                image.setIs_touch("false");
                fl_Magic_Brush_Container.removeView(image);
                DrawView.pointflag = 0;
                // Clearing magic_image removes all flattened strokes from earlier picks. The
                // static matrix and stamp bitmaps are left as they are.
                magic_image.setImageBitmap(null);
                fl_Magic_Brush_Container.invalidate();
                // Repeats the removal; the view was already removed above, so this call has no
                // further effect on the container.
                fl_Magic_Brush_Container.removeView(image);
                System.gc();
                // The replacement DrawView is not added to the container. Nothing can be drawn
                // until the next grid pick attaches a new one.
                image = new DrawView(MagicbrushActivity.this);
                break;

        }

    }

    /**
     * Rasterizes a view and all its children into a new bitmap the size of its current layout. It
     * needs a laid-out view: a width or height of 0 makes createBitmap throw
     * IllegalArgumentException.
     */
    private Bitmap getLayoutBitmap(View layout) {
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1080 layout allocates 4,665,600 bytes per
        // snapshot, and every grid pick and every save makes one.
        Bitmap cachedBitmap = Bitmap
                .createBitmap(layout.getWidth(), layout.getHeight(),
                        Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(cachedBitmap);

        // draw renders the view's current state straight onto the canvas without needing a drawing
        // cache, so any pending invalidate does not have to run first.
        layout.draw(canvas);

        return cachedBitmap;
    }

}
