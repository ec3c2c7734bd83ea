/*
 * Lets the user draw over the shared main image and, on confirm, replaces that image with a
 * snapshot of the drawing area. onCreate takes Global.Main_image, shows it, then bindView wires
 * the top buttons and adds a new DrawingView into the pen container. Four horizontal lists (style,
 * color, size, eraser) send each tapped position to that DrawingView. onClick switches which list
 * is visible, highlights the matching label and turns erase mode on or off. The Next button goes
 * through FullScreenAdManager, and its callback renders draw_fl_Main into a new bitmap, stores it
 * in Global.Main_image and finishes.
 */
package com.dorrelin.imageeditor.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrelin.imageeditor.Globals.Global;
import com.dorrelin.imageeditor.R;
import com.dorrelin.imageeditor.Views.Brush.BrushColorAdapter;
import com.dorrelin.imageeditor.Views.Brush.BrushSizeAdapter;
import com.dorrelin.imageeditor.Views.Brush.BrushStyleAdapter;
import com.dorrelin.imageeditor.Views.Brush.DrawingView;
import com.dorrelin.imageeditor.Views.Brush.EraserSizeAdapter;
import com.dorrelin.imageeditor.Views.HorizontalListView;
import com.dorrelin.imageeditor.Views.MagicClass.DrawView;
import com.dorrelin.imageeditor.support.FullScreenAdManager;
import com.dorrelin.imageeditor.view.TextViewCustom;

import java.util.ArrayList;
import java.util.Random;

public class DoodleActivity extends AppCompatActivity implements View.OnClickListener {


    private ArrayList<Integer> brush_Style_List;
    private ArrayList<Integer> brush_Color_List;
    /**
     * Shared by the size and eraser lists: each builder assigns a new list here just before its
     * own adapter is created, so each adapter is built from the list made right before it.
     */
    private ArrayList<Integer> brush_Size_List;
    private BrushStyleAdapter brushStyleAdapter;
    private BrushColorAdapter brushColorAdapter;
    private BrushSizeAdapter brushSizeAdapter;
    private EraserSizeAdapter eraserSizeAdapter;
    private DrawingView drawingView;
    private FrameLayout fl_Pen_Container;
    private FrameLayout draw_fl_Main;

    /**
     * Static, so it is reachable from outside the activity; onCreate sets it to the same Bitmap
     * object as Global.Main_image, and no copy is made.
     */
    public static Bitmap drawBitmap;
    private Bitmap bitmap;
    public static Bitmap finalEditedBitmapImage;
    private ImageView draw_iv_Original_Image;

    private ImageView draw_Back, draw_Next;

    private LinearLayout ll_Brush_Panel, ll_Brush_List_Panel;
    private LinearLayout tv_B_Style, tv_B_Color, tv_B_Size, tv_B_Eraser;
    private TextViewCustom tv_BB_Style, tv_BB_Color, tv_BB_Size, tv_BB_Eraser;
    private HorizontalListView ll_B_Style_Panel, ll_B_Color_Panel, ll_B_Size_Panel, ll_B_Eraser_Panel;
    private ImageView clear_Pen;
    private LinearLayout ll_magic_panel;
    private DrawView image;
    private ImageView clear_magic;
    private LinearLayout imgMagic;
    public static Bitmap rbtm, rbtm2, rbtm3, rbtm4;
    public static Matrix matrix = new Matrix();
    public static Random r = new Random();
    public static int x = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doodle);

        // drawBitmap and bitmap both point at the current Global.Main_image object.
        drawBitmap = Global.Main_image;
        bitmap = drawBitmap;
        // Must run after setContentView, because every findViewById in the bind methods needs the
        // inflated layout and would otherwise return null.
        bindView();
    }

    private void bindView() {
        bindTop();
        draw_fl_Main = findViewById(R.id.draw_fl_Main);
        draw_iv_Original_Image = findViewById(R.id.draw_iv_Original_Image);
        // The unchanged image sits in its own ImageView; strokes go to the DrawingView added to
        // fl_Pen_Container.
        draw_iv_Original_Image.setImageBitmap(drawBitmap);
        bindFooter();
    }

    private void bindTop() {
        draw_Back = findViewById(R.id.draw_Back);
        draw_Back.setOnClickListener(this);
        draw_Next = findViewById(R.id.draw_Next);
        draw_Next.setOnClickListener(this);
    }

    private void bindFooter() {
        bindBrushPanel();
    }

    private void bindBrushPanel() {
        fl_Pen_Container = findViewById(R.id.fl_Pen_Container);

        // A new DrawingView is made each time this runs; every list listener and tab click below
        // acts on this one instance.
        drawingView = new DrawingView(DoodleActivity.this);

        ll_Brush_List_Panel = findViewById(R.id.ll_Brush_List_Panel);
        ll_Brush_List_Panel.setVisibility(View.VISIBLE);

        tv_B_Style = findViewById(R.id.tv_B_Style);
        tv_BB_Style = findViewById(R.id.tv_BB_Style);
        tv_B_Color = findViewById(R.id.tv_B_Color);
        tv_BB_Color = findViewById(R.id.tv_BB_Color);
        tv_B_Size = findViewById(R.id.tv_B_Size);
        tv_BB_Size = findViewById(R.id.tv_BB_Size);
        tv_B_Eraser = findViewById(R.id.tv_B_Eraser);
        tv_BB_Eraser = findViewById(R.id.tv_BB_Eraser);

        tv_B_Style.setOnClickListener(this);
        tv_B_Color.setOnClickListener(this);
        tv_B_Size.setOnClickListener(this);
        tv_B_Eraser.setOnClickListener(this);

        ll_B_Style_Panel = findViewById(R.id.ll_B_Style_Panel);
        ll_B_Color_Panel = findViewById(R.id.ll_B_Coler_Panel);
        ll_B_Size_Panel = findViewById(R.id.ll_B_Size_Panel);
        ll_B_Eraser_Panel = findViewById(R.id.ll_B_Eraser_Panel);

        // Start state matches the Style tab in onClick: only the style list is shown.
        ll_B_Style_Panel.setVisibility(View.VISIBLE);
        ll_B_Color_Panel.setVisibility(View.GONE);
        ll_B_Size_Panel.setVisibility(View.GONE);
        ll_B_Eraser_Panel.setVisibility(View.GONE);

        // Removing before adding stops addView from failing if this view already has this
        // container as its parent; for the new view made above the remove has no effect.
        fl_Pen_Container.removeView(drawingView);
        fl_Pen_Container.addView(drawingView);

        // Each setter builds its data list before creating its adapter, since the adapter is
        // constructed from that list.
        setBrushStyleList();
        setBrushColorList();
        setBrushSizeList();
        setBrushEraserList();
    }

    private void setBrushStyleList() {
        arrayListForBrushStyle();
        brushStyleAdapter = new BrushStyleAdapter(DoodleActivity.this, brush_Style_List);
        ll_B_Style_Panel.setAdapter(brushStyleAdapter);

        ll_B_Style_Panel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped item as selected and redraws the list so the highlight moves to
                // it.
                brushStyleAdapter.setSelectedPosition(position);
                brushStyleAdapter.notifyDataSetChanged();
                // Positions 0 to 5 map to setStyle1 through setStyle6, one branch per entry in the
                // six-item style list; any other position leaves the style unchanged.
                if (position == 0) {
                    drawingView.setStyle1();
                } else if (position == 1) {
                    drawingView.setStyle2();
                } else if (position == 2) {
                    drawingView.setStyle3();
                } else if (position == 3) {
                    drawingView.setStyle4();
                } else if (position == 4) {
                    drawingView.setStyle5();
                } else if (position == 5) {
                    drawingView.setStyle6();
                }
            }
        });
    }

    private void setBrushColorList() {
        arrayListForBrushColor();
        brushColorAdapter = new BrushColorAdapter(DoodleActivity.this, brush_Color_List);
        ll_B_Color_Panel.setAdapter(brushColorAdapter);

        ll_B_Color_Panel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                brushColorAdapter.setSelectedPosition(position);
                brushColorAdapter.notifyDataSetChanged();
                // The raw list position is passed on, and DrawingView decides what color it stands
                // for; with fifteen entries the position runs from 0 to 14.
                drawingView.setPaintColor(position);
            }
        });
    }

    private void setBrushSizeList() {
        arrayListForBrushSize();
        brushSizeAdapter = new BrushSizeAdapter(DoodleActivity.this, brush_Size_List);
        ll_B_Size_Panel.setAdapter(brushSizeAdapter);

        ll_B_Size_Panel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                brushSizeAdapter.setSelectedPosition(position);
                brushSizeAdapter.notifyDataSetChanged();
                // The position picks a fixed size: 0 gives 2, 1 gives 6, 2 gives 10, 3 gives 15, 4
                // gives 20, 5 gives 25. Tapping the third icon (position 2) calls
                // setBrushSize(10).
                if (position == 0) {
                    drawingView.setBrushSize(2);
                } else if (position == 1) {
                    drawingView.setBrushSize(6);
                } else if (position == 2) {
                    drawingView.setBrushSize(10);
                } else if (position == 3) {
                    drawingView.setBrushSize(15);
                } else if (position == 4) {
                    drawingView.setBrushSize(20);
                } else if (position == 5) {
                    drawingView.setBrushSize(25);
                }
            }
        });
    }

    private void setBrushEraserList() {
        arrayListForBrushEraser();
        // By this point arrayListForBrushEraser has replaced brush_Size_List, so this adapter is
        // built from that newer list.
        eraserSizeAdapter = new EraserSizeAdapter(DoodleActivity.this, brush_Size_List);
        ll_B_Eraser_Panel.setAdapter(eraserSizeAdapter);

        ll_B_Eraser_Panel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                eraserSizeAdapter.setSelectedPosition(position);
                eraserSizeAdapter.notifyDataSetChanged();
                // Uses the same setBrushSize call and the same six values as the size list; the
                // eraser tab only changes erase mode, not the way size is set.
                if (position == 0) {
                    drawingView.setBrushSize(2);
                } else if (position == 1) {
                    drawingView.setBrushSize(6);
                } else if (position == 2) {
                    drawingView.setBrushSize(10);
                } else if (position == 3) {
                    drawingView.setBrushSize(15);
                } else if (position == 4) {
                    drawingView.setBrushSize(20);
                } else if (position == 5) {
                    drawingView.setBrushSize(25);
                }
            }
        });
    }

    /**
     * Six icons from b6 down to b1, in the same order as the size list, so position i lines up
     * with the same size value in both listeners.
     */
    private void arrayListForBrushEraser() {
        brush_Size_List = new ArrayList<>();
        brush_Size_List.add(R.drawable.b6);
        brush_Size_List.add(R.drawable.b5);
        brush_Size_List.add(R.drawable.b4);
        brush_Size_List.add(R.drawable.b3);
        brush_Size_List.add(R.drawable.b2);
        brush_Size_List.add(R.drawable.b1);
    }

    private void arrayListForBrushSize() {
        brush_Size_List = new ArrayList<>();
        brush_Size_List.add(R.drawable.b6);
        brush_Size_List.add(R.drawable.b5);
        brush_Size_List.add(R.drawable.b4);
        brush_Size_List.add(R.drawable.b3);
        brush_Size_List.add(R.drawable.b2);
        brush_Size_List.add(R.drawable.b1);
    }

    /**
     * The six entries must stay in step with the six setStyle branches in the style listener;
     * extra entries would have no branch.
     */
    private void arrayListForBrushStyle() {
        brush_Style_List = new ArrayList<>();
        brush_Style_List.add(R.drawable.bbrush1);
        brush_Style_List.add(R.drawable.bbrush2);
        brush_Style_List.add(R.drawable.bbrush3);
        brush_Style_List.add(R.drawable.bbrush4);
        brush_Style_List.add(R.drawable.bbrush5);
        brush_Style_List.add(R.drawable.bbrush6);
    }

    /**
     * Fifteen entries that all use the same drawable; the list length sets how many positions the
     * color listener can pass to setPaintColor.
     */
    private void arrayListForBrushColor() {
        brush_Color_List = new ArrayList<>();
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);

        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);

        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);

        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
        brush_Color_List.add(R.drawable.white);
    }

    /**
     * Returns a value in the closed range from min to max. With min 3 and max 7, nextInt(5) gives
     * 0 to 4, and adding 3 gives 3 to 7. Random.nextInt throws if max is less than min, because
     * the bound is then zero or below. A new Random is made on every call.
     */
    public static int randInt(int min, int max) {

        Random rand = new Random();

        return rand.nextInt((max - min) + 1) + min;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.draw_Back:
                // Finishes without writing Global.Main_image, so any drawing is dropped.
                finish();
                break;
            case R.id.draw_Next:
                // The save runs only when FullScreenAdManager calls returnAction; until then the
                // image is not stored and the activity stays open.
                FullScreenAdManager.fullScreenAdChecks(FullScreenAdManager.PREF_ON_SAVE_CLICKS, FullScreenAdManager.ATTR_ON_SAVE_CLICKS, new FullScreenAdManager.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        // The snapshot is taken when the callback runs, so it holds whatever
                        // draw_fl_Main shows at that moment.
                        Global.Main_image = getLayoutBitmap(draw_fl_Main);
                        finish();
                    }
                });
                break;

            case R.id.tv_B_Style:
                Log.e("TAG", "onClick: 111");

                // Each tab case does the same steps: it keeps the list panel visible, colors its
                // own label with select_color and the other three with text_color2, sets erase
                // mode, and shows only its own list.
                ll_Brush_List_Panel.setVisibility(View.VISIBLE);

                tv_BB_Style.setTextColor(getResources().getColor(R.color.select_color));
                tv_BB_Color.setTextColor(getResources().getColor(R.color.text_color2));
                tv_BB_Size.setTextColor(getResources().getColor(R.color.text_color2));
                tv_BB_Eraser.setTextColor(getResources().getColor(R.color.text_color2));

                // Choosing Style, Color or Size always turns erase mode off, so strokes draw again
                // after the eraser was used.
                drawingView.setErase(false);

                ll_B_Style_Panel.setVisibility(View.VISIBLE);
                ll_B_Color_Panel.setVisibility(View.GONE);
                ll_B_Size_Panel.setVisibility(View.GONE);
                ll_B_Eraser_Panel.setVisibility(View.GONE);
                break;
            case R.id.tv_B_Color:
                Log.e("TAG", "onClick: 222");
                ll_Brush_List_Panel.setVisibility(View.VISIBLE);

                tv_BB_Style.setTextColor(getResources().getColor(R.color.text_color2));
                tv_BB_Color.setTextColor(getResources().getColor(R.color.select_color));
                tv_BB_Size.setTextColor(getResources().getColor(R.color.text_color2));
                tv_BB_Eraser.setTextColor(getResources().getColor(R.color.text_color2));
                drawingView.setErase(false);
                ll_B_Style_Panel.setVisibility(View.GONE);
                ll_B_Color_Panel.setVisibility(View.VISIBLE);
                ll_B_Size_Panel.setVisibility(View.GONE);
                ll_B_Eraser_Panel.setVisibility(View.GONE);
                break;

            case R.id.tv_B_Size:
                Log.e("TAG", "onClick: 333");
                ll_Brush_List_Panel.setVisibility(View.VISIBLE);

                tv_BB_Style.setTextColor(getResources().getColor(R.color.text_color2));
                tv_BB_Color.setTextColor(getResources().getColor(R.color.text_color2));
                tv_BB_Size.setTextColor(getResources().getColor(R.color.select_color));
                tv_BB_Eraser.setTextColor(getResources().getColor(R.color.text_color2));

                drawingView.setErase(false);

                ll_B_Style_Panel.setVisibility(View.GONE);
                ll_B_Color_Panel.setVisibility(View.GONE);
                ll_B_Size_Panel.setVisibility(View.VISIBLE);
                ll_B_Eraser_Panel.setVisibility(View.GONE);
                break;

            case R.id.tv_B_Eraser:
                Log.e("TAG", "onClick: 444");
                ll_Brush_List_Panel.setVisibility(View.VISIBLE);

                tv_BB_Style.setTextColor(getResources().getColor(R.color.text_color2));
                tv_BB_Color.setTextColor(getResources().getColor(R.color.text_color2));
                tv_BB_Size.setTextColor(getResources().getColor(R.color.text_color2));
                tv_BB_Eraser.setTextColor(getResources().getColor(R.color.select_color));

                // Only the Eraser tab turns erase on; it stays on until one of the other three
                // tabs is picked.
                drawingView.setErase(true);

                ll_B_Style_Panel.setVisibility(View.GONE);
                ll_B_Color_Panel.setVisibility(View.GONE);
                ll_B_Size_Panel.setVisibility(View.GONE);
                ll_B_Eraser_Panel.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Makes an ARGB_8888 bitmap the size of the view and draws the view into it at 4 bytes per
     * pixel. A 1080 by 1440 view needs about 6.2 MB. If the view has zero width or height because
     * it is not laid out yet, createBitmap throws.
     */
    private Bitmap getLayoutBitmap(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // draw renders the view and its children in their current state onto the new canvas, so
        // the result is what the layout shows on screen at that moment.
        v.draw(c);
        return b;
    }
}
