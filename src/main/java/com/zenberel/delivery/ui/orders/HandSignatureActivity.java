/*
 * Collects a handwritten signature and, when the client config requires it, the signer's full name
 * and position. It saves the drawing to a temp file and returns the texts as an activity result.
 * onCreate builds the layout, adds a SignatureView to paintContainer and adds two toolbar buttons:
 * erase calls SignatureView.clear and send calls onSendClicked. onSendClicked renders the view
 * onto a white bitmap and checks the two text fields only when credentials are required. It then
 * saves the image through SelectImageUtils and finishes with RESULT_OK. appConfigRepository is
 * read in both onCreate and onSendClicked, so it has to be set before onCreate reaches it.
 */
package com.zenberel.delivery.ui.orders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.core.base.logging.Logger;
import app.appconfig.AppConfigRepository;

import br.delivery.R;

import com.google.android.material.textfield.TextInputLayout;
import com.zenberel.delivery.ui.ActivityBar;
import com.zenberel.delivery.ui.alerts.AlertHelper;
import com.zenberel.utils.SelectImageUtils;

import java.io.IOException;
import java.util.HashMap;

import ru.mibetec.base.utils.DimensionsKt;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.screens.OtherScreen;

/**
 * Экран, где пользователь должен нарисовать свою подпись.
 */
public class HandSignatureActivity extends HandSignatureBaseActivity {
    /**
     * Вью, изображающее полотно для рисования подписи
     */
    private SignatureView signatureView;

    /**
     * No assignment appears in this class. The field is dereferenced in onCreate after
     * super.onCreate, so it must be assigned by then.
     */
    AppConfigRepository appConfigRepository;

    private EditText positionEditText;

    private EditText fullNameEditText;

    private void onClearClicked(View view) {
        signatureView.clear();
    }

    private void onSendClicked(View view) {
        // Sized to the view's current width and height, so it only has content once the view is
        // laid out. Bitmap.createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(signatureView.getWidth(), signatureView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // The view's own bitmap is transparent wherever nothing was drawn. Filling with white
        // first gives the strokes a white background instead of transparency.
        canvas.drawColor(Color.WHITE);
        signatureView.draw(canvas);
        // Validation runs after the bitmap is drawn; a failed check returns early and the bitmap
        // is dropped. When credentials are not required, the fields are not checked and may be
        // sent empty.
        if (appConfigRepository.getClientConfig().isSignatureCredentialsRequired()) {
            // If both fields are empty, one combined message is shown. Otherwise the first empty
            // field, checked name before position, picks the message.
            if (TextUtils.isEmpty(fullNameEditText.getText()) && TextUtils.isEmpty(positionEditText.getText())) {
                AlertHelper.showResAlertWithTitle(R.string.error, R.string.signature_please_fill_full_name_and_position);
                return;
            } else if (TextUtils.isEmpty(fullNameEditText.getText())) {
                AlertHelper.showResAlertWithTitle(R.string.error, R.string.signature_please_fill_name);
                return;
            } else if (TextUtils.isEmpty(positionEditText.getText())) {
                AlertHelper.showResAlertWithTitle(R.string.error, R.string.signature_please_fill_position);
                return;
            }
        }
        Intent intent = new Intent();
        // A failed save is logged and the activity stays open without returning a result.
        try {
            SelectImageUtils.saveBitmapToTempFile(this, bitmap);

        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("error during saving signature picture: ", e);
            return;
        }
        // The intent carries no reference to the saved image. Only the two texts and the caller's
        // parcelable go back.
        intent.putExtra("INTENT_PARAM_RECIPIENT_FULL_NAME", fullNameEditText.getText().toString());
        intent.putExtra("INTENT_PARAM_RECIPIENT_POSITION", positionEditText.getText().toString());
        // The incoming INTENT_PARAM_RETURNABLE_DATA parcelable is echoed back unchanged; if the
        // extra is absent, null is put.
        intent.putExtra("INTENT_PARAM_RETURNABLE_DATA", (Parcelable) getIntent().getParcelableExtra("INTENT_PARAM_RETURNABLE_DATA"));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Appends " *" to the hint on every call, so each layout must be marked only once. A missing
     * layout is skipped.
     */
    private void markRequired(TextInputLayout layout) {
        if (layout == null) {
            return;
        }
        layout.setHint(layout.getHint() + " *");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signature_activity);
        View credentialsContainer = findViewById(R.id.credentialsContainer);
        positionEditText = findViewById(R.id.recipientPositionTextView);
        fullNameEditText = findViewById(R.id.recipientFullNameTextView);
        TextInputLayout positionInputLayout = findViewById(R.id.recipientPositionInputLayout);
        TextInputLayout fullNameInputLayout = findViewById(R.id.recipientFullNameInputLayout);
        // Created in code rather than from the layout, then added to paintContainer to fill it in
        // both directions.
        signatureView = new SignatureView(this);
        ActivityBar activityBar = findViewById(R.id.activityBar);
        activityBar.setTitle(getIntent().getStringExtra("title"));
        // The erase button passes 0 as its second argument, while the send button passes a gray
        // color resource.
        activityBar.addToolbarButton(R.drawable.ic_erase, 0, this::onClearClicked);
        activityBar.addToolbarButton(R.drawable.ic_send, R.color.gray_primary, this::onSendClicked);
        FrameLayout paintContainer = findViewById(R.id.paintContainer);
        paintContainer.addView(signatureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        signatureView.requestFocus();
        // The credentials fields are hidden with GONE when not required, but both hints are still
        // marked with an asterisk below.
        if (appConfigRepository.getClientConfig().isSignatureCredentialsRequired()) {
            credentialsContainer.setVisibility(View.VISIBLE);
        } else {
            credentialsContainer.setVisibility(View.GONE);
        }
        markRequired(positionInputLayout);
        markRequired(fullNameInputLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is tracked on every resume, not only on first creation.
        Analytics.trackScreen(OtherScreen.INSTANCE);
    }

    @Override
    protected boolean isBackButtonEnabled() {
        return true;
    }

    /**
     * Вью, изображающее полотно для рисования подписи. Могут быть одновременно задействованы все возможные
     * указатели.
     */
    static class SignatureView extends View {

        /**
         * Off-screen store that strokes are drawn into; onDraw copies it to the screen. It is null
         * until the first onSizeChanged and only ever grows.
         */
        private Bitmap bitmap;

        /**
         * Draws into bitmap and is replaced together with it in onSizeChanged.
         */
        private Canvas canvas;

        /**
         * Коор-ты последних нажатий
         */
        @SuppressLint("UseSparseArrays")
        private final HashMap<Integer, PointF> pointers = new HashMap<>();

        private final Paint paint;

        public SignatureView(Context context) {
            super(context);
            setFocusable(true);

            // Paint starts out black, and clear() sets black again. The stroke is 2dp converted to
            // pixels, with round caps so consecutive segments join without gaps.
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(DimensionsKt.contextDpToPx(context, 2));
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        /**
         * Lines are drawn only once a bitmap exists, but invalidate() runs regardless so the view
         * redraws.
         */
        private void drawSegment(float x1, float y1, float x2, float y2) {
            if (bitmap != null) {
                canvas.drawLine(x1, y1, x2, y2, paint);
            }
            invalidate();
        }

        /**
         * PorterDuff CLEAR makes every pixel transparent whatever color is passed. Before the
         * first onSizeChanged the canvas is null and nothing happens.
         */
        public void clear() {
            if (canvas != null) {
                canvas.drawColor(0x00FFFFFF, PorterDuff.Mode.CLEAR);
                paint.setColor(Color.BLACK);
                invalidate();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Copies the backing bitmap at the origin; any part larger than the view stays
            // off-screen.
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, null);
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Each dimension becomes the larger of the current bitmap and the new view size.
            // Example: a 1080x600 bitmap and a new size of 1080x800 give a 1080x800 bitmap with
            // the old drawing copied to its top-left. A new size of 1080x500 keeps the 1080x600
            // bitmap untouched.
            int curW = bitmap != null ? bitmap.getWidth() : 0;
            int curH = bitmap != null ? bitmap.getHeight() : 0;
            int neededW = curW >= w ? curW : w;
            int neededH = curH >= h ? curH : h;
            if (curW < w || curH < h) {
                Bitmap newBitmap = Bitmap.createBitmap(neededW, neededH, Bitmap.Config.ARGB_8888);
                Canvas newCanvas = new Canvas();
                newCanvas.setBitmap(newBitmap);
                Bitmap oldBitmap = bitmap;
                // bitmap and canvas are swapped in before clear() because clear works on the
                // canvas field. The old drawing is copied after the clear so that it is not wiped.
                bitmap = newBitmap;
                canvas = newCanvas;
                clear();
                if (oldBitmap != null) {
                    newCanvas.drawBitmap(oldBitmap, 0, 0, null);
                }
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The raw action is compared against DOWN, MOVE, UP and CANCEL. Any other action code
            // falls through both branches and draws nothing.
            int action = event.getAction();
            PointF pointF;
            int historySize = event.getHistorySize();
            int pointerCount = event.getPointerCount();
            int i;
            int j;

            // For each pointer, draws from its last stored point through every batched historical
            // sample to the current position, then stores the current position. Example: with a
            // stored point of (10,10), history (12,11),(15,13) and current position (18,16),
            // segments end at (12,11), (15,13) and (18,16).
            if ((action == MotionEvent.ACTION_DOWN) || (action == MotionEvent.ACTION_MOVE)) {
                for (i = 0; i < pointerCount; i++) {
                    pointF = pointers.get(event.getPointerId(i));
                    for (j = 0; j < historySize; j++) {
                        // A pointer with no stored point draws nothing for its first sample; that
                        // sample only seeds pointF for the next segment.
                        if (pointF != null) {
                            drawSegment(
                                    event.getHistoricalX(i, j),
                                    event.getHistoricalY(i, j),
                                    pointF.x,
                                    pointF.y);
                            // This changes the PointF held in the map, but the entry is replaced
                            // below anyway.
                            pointF.set(
                                    event.getHistoricalX(i, j),
                                    event.getHistoricalY(i, j));
                        } else {
                            pointF = new PointF(
                                    event.getHistoricalX(i, j),
                                    event.getHistoricalY(i, j));
                        }
                    }
                    if (pointF != null) {
                        drawSegment(
                                event.getX(i),
                                event.getY(i),
                                pointF.x,
                                pointF.y);
                    }
                    // Positions are keyed by pointer ID rather than by index, because a pointer's
                    // index can change between events.
                    pointers.remove(event.getPointerId(i));
                    pointers.put(event.getPointerId(i), new PointF(event.getX(i), event.getY(i)));
                }
            }

            // At the end of a gesture, every pointer in the event is forgotten, so the next touch
            // starts a new stroke instead of joining the last one.
            if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL)) {
                for (i = 0; i < pointerCount; i++) {
                    pointers.remove(event.getPointerId(i));
                }
            }

            // Returning true keeps the view receiving the rest of the gesture after ACTION_DOWN.
            return true;
        }

    }
}
