package ru.mibetec.base.ui.bottom_panel

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat.getDrawable
import app.res.ids.R
import kotlin.math.abs
import kotlin.math.roundToInt
import ru.mibetec.base.ui.base.BaseFrameLayout
import ru.mibetec.base.utils.viewDpToPxInt

/**
 * Нижняя панель.
 */
open class BottomPanel(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Вызывает основной конструктор со стилем по умолчанию.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context = context, attrs = attributeSet)

    /**
     * Состояние виджета.
     */
    enum class Position {
        /**
         * В полностью открытом состоянии.
         */
        EXPANDED,

        /**
         * В среднем состоянии
         */
        MIDDLE,

        /**
         * В свёрнутом состоянии.
         */
        COLLAPSED
    }

    /**
     * Состояние виджета.
     */
    private enum class State {
        /**
         * Виджет находится в фиксированном положении и не изменяет своё состояние.
         */
        FIXED,

        /**
         * Виджет находится в процессе анимации в соответствии с текущем состоянием.
         */
        ANIMATING,

        /**
         * Виджет находится в режиме перетаскивания двигая свой контент в соответствии с
         * перемещением пальца пользователя.
         */
        DRAGGING
    }

    /**
     * Отвечает на вопрос, может ли содержимое виджета прокручиваться вверх.
     */
    var canChildScrollUpCallback: ((BottomPanel, ev: MotionEvent) -> Boolean)? = null

    /**
     * Вызывается в случае изменения состояния виджета.
     */
    var onPositionChangedCallback: ((position: Position) -> Unit)? = null

    /**
     * Вызывается после анимации смены позиции
     */
    var onPositionChangeAnimationEndedCallback: ((position: Position) -> Unit)? = null

    /**
     * Вызывается при изменении позиции виджета.
     */
    var onScrollPercentageChange: ((percent: Float) -> Unit)? = null

    /**
     * Текущее состояние виджета.
     */
    private var state: State = State.FIXED

    /**
     * Последняя Y-координата, по которой ткнули пальцем.
     */
    private var lastTouchY = 0

    /**
     * Смещение виджета по Y в момент начала перетаскивания.
     */
    private var dragStartTranslationY = 0.0f

    /**
     * Y-координата, из которой началось перетаскивание виджета.
     */
    private var dragStartY: Float? = null

    /**
     * Максимально возможное смещение при перетаскивании.
     */
    private var dragRange: Float? = null

    /**
     * Время начала перетаскивания
     */
    private var dragStartTime: Long = 0

    /**
     * Анимация, выполняющаяся в данный момент.
     */
    private var currentAnimator: Animator? = null

    /**
     * Текущее положение виджета
     */
    var position: Position = Position.EXPANDED
        protected set(value) {
            // Assigning the same value returns early, so onPositionChangedCallback fires only on a
            // real change.
            if (field == value) return
            field = value
            onPositionChangedCallback?.invoke(field)
        }

    /**
     * Если значение `true` - включает поддержку промежуточной позиции
     */
    private var middlePositionEnabled: Boolean = true

    /**
     * Область сверху виджета, в которой пользователь может нажать пальцем на ровном месте и всё
     * равно начать перетаскивать виджет.
     */
    private var touchZoneHeight = viewDpToPxInt(32)

    /**
     * Размер: индикатор перетаскивания
     */
    val dragIndicatorHeight = resources.getDimensionPixelSize(R.dimen.dragIndicatorHeight)

    /**
     * Вью: индикатор перетаскивания
     */
    private val dragIndicator: View

    /**
     * Погрешность, при достижении которой начнётся перетасиквание.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Флаг уже завершенной инициализации
     */
    private var initialized = false

    /**
     * Значение [maxHeight], изменяемое без перемещения виджета.
     */
    private var maxHeightValue = 0

    /**
     * Высота виджета в развернутом состоянии.
     */
    var maxHeight: Int
        get() = maxHeightValue
        set(value) {
            maxHeightValue = value

            // Moves the panel at once only when it rests EXPANDED. During a drag or animation, the
            // new value is picked up by the next updatePosition.
            if (state == State.FIXED && position == Position.EXPANDED) {
                updatePosition(false)
            }
        }

    /**
     * Высота виджета в среднем состоянии.
     */
    var middleHeight: Int = 0
        set(value) {
            field = value

            if (state == State.FIXED && position == Position.MIDDLE) {
                updatePosition(false)
            }
        }

    /**
     * Высота виджета в свёрнутом состоянии.
     */
    var minHeight: Int = 0
        set(value) {
            field = value

            // As in onSizeChanged, a collapse under way goes on to the new height (a header that
            // shows while the panel collapses makes it taller).
            if (state != State.DRAGGING && position == Position.COLLAPSED) {
                updatePosition(state == State.ANIMATING)
            }
        }

    /**
     * Инициализация
     */
    init {
        // A background from the BottomPanel styleable wins. Without attrs or without that
        // attribute, the default indicator drawable is used.
        val backgroundDrawable = attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.BottomPanel, 0, 0)
            val background = typedArray.getDrawable(R.styleable.BottomPanel_background)
            typedArray.recycle()
            background
        } ?: getDrawable(context, R.drawable.dragIndicatorDrawable)
        dragIndicator = ImageView(context).apply {
            background = backgroundDrawable
        }

        val indicatorLayoutParams = FrameLayout.LayoutParams(viewDpToPxInt(32), viewDpToPxInt(4)).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = viewDpToPxInt(8)
        }

        addView(dragIndicator, indicatorLayoutParams)

        // Until this point, onSizeChanged updates maxHeight but does not move the panel.
        initialized = true
    }

    /**
     * Включает или выключает поддержку промежуточной позиции
     */
    fun setMiddlePositionEnabled(enabled: Boolean) {
        middlePositionEnabled = enabled
    }

    private fun updateScrollPercentage() {
        // Reports 1 when fully expanded and 0 when collapsed. For example, with maxHeight 800,
        // minHeight 200 and translationY 300: 1 - 300/600 = 0.5.
        onScrollPercentageChange?.invoke(1.0f - (translationY / (maxHeight - minHeight)))
    }

    /**
     * Начинает перетаскивание виджета
     */
    private fun startDrag(ev: MotionEvent) {
        currentAnimator?.cancel()
        dragStartTranslationY = translationY
        // Uses rawY, in screen coordinates, because the view itself moves with translationY and
        // local y would shift under the finger.
        dragStartY = ev.rawY
        // The range is fixed at drag start. Later height changes do not affect the current drag.
        dragRange = (maxHeight - minHeight).toFloat()
        dragStartTime = System.currentTimeMillis()
        state = State.DRAGGING
    }

    /**
     * Анимирует смену положения виджета плавно или мгновенно.
     *
     * @param animated Флаг плавной анимации.
     */
    private fun updatePosition(animated: Boolean) {
        // A drag owns translationY. The release handler sets ANIMATING first so that this guard
        // lets it through.
        if (state == State.DRAGGING) return

        state = State.ANIMATING

        // Offsets downward from the expanded spot. For example, with max 800, middle 500 and min
        // 200, the targets are 0, 300 and 600 px.
        val targetTranslationY = when (position) {
            Position.EXPANDED -> 0.0f
            Position.MIDDLE -> (maxHeight - middleHeight).toFloat()
            Position.COLLAPSED -> (maxHeight - minHeight).toFloat()
        }

        // Only ANIMATING becomes FIXED, so a drag that started meanwhile is not overwritten.
        val updateState = {
            if (state == State.ANIMATING) state = State.FIXED
        }

        // Stops the previous animation so two animators do not drive translationY at once.
        currentAnimator?.let {
            if (it.isRunning) it.cancel()
        }

        if (animated) {
            val animator = ObjectAnimator
                .ofFloat(this, "translationY", targetTranslationY)
                .apply {
                    duration = 300L

                    addUpdateListener {
                        updateScrollPercentage()
                    }

                    addListener(object : Animator.AnimatorListener {
                        private var canceled = false

                        override fun onAnimationEnd(animation: Animator) {
                            if (canceled) return
                            updateState()
                            updateScrollPercentage()
                            onPositionChangeAnimationEndedCallback?.invoke(position)
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            // Прерванная анимация не завершает смену положения.
                            canceled = true
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                            // Ничего не происходит.
                        }

                        override fun onAnimationStart(animation: Animator) {
                            // Ничего не происходит.
                        }
                    })
                }

            animator.start()
            currentAnimator = animator
        } else {
            // This branch never calls onPositionChangeAnimationEndedCallback; only the animated
            // end does.
            translationY = targetTranslationY
            updateScrollPercentage()
            updateState()
        }
    }

    /**
     * Сворачивает виджет
     *
     * @param animated Параметр включает анимацию изменения
     */
    fun collapse(animated: Boolean) {
        // Already COLLAPSED means no animation and no callbacks.
        if (position != Position.COLLAPSED) {
            position = Position.COLLAPSED
            updatePosition(animated)
        }
    }

    /**
     * Разворачивает виджет.
     *
     * @param animated Параметр включает анимацию изменения
     */
    fun expand(animated: Boolean) {
        if (position != Position.EXPANDED) {
            position = Position.EXPANDED
            updatePosition(animated)
        }
    }

    /**
     * В случае нажатия выше высоты зоны перетаскивания - принимаем событие, перестаём посылать
     * ему дочерним виджетам, и начинаем своё собственное перетаскивание.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Once dragging, every further event goes to onTouchEvent instead of the children.
        if (state == State.DRAGGING) return true

        // Проверка на нажатие выше зоны перетаскивания.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // A press in the top touch zone starts a drag at once, whatever the children could do.
            if (ev.y < touchZoneHeight) {
                startDrag(ev)
                return true
            }

            // Recorded only on DOWN, so dy on MOVE is the total distance from the press point, not
            // a per-event step.
            lastTouchY = ev.y.roundToInt()
        }

        // Проверка на достаижение порогового значения сдвига указательного пальца, когда дочерния
        // вью уже не могут прокручиваться.
        if (ev.action == MotionEvent.ACTION_MOVE) {
            val dy = ev.y.roundToInt() - lastTouchY

            // EXPANDED drags only downward, and only when the callback explicitly returns false; a
            // null callback never starts a drag from the content. MIDDLE drags either way.
            // COLLAPSED drags only upward.
            val needsDragging = when (position) {
                Position.EXPANDED -> dy > touchSlop
                        && canChildScrollUpCallback?.invoke(this@BottomPanel, ev) == false

                Position.MIDDLE -> dy < -touchSlop || dy > touchSlop

                Position.COLLAPSED -> dy < -touchSlop
            }

            if (needsDragging) {
                startDrag(ev)
                return true
            }
        }

        return false
    }

    /**
     * В случае изменения размеров, проверяет, а не требуется ли переместить виджет.
     *
     * @param w новое значение ширины.
     * @param h новое значение высоты.
     * @param oldw старое значение ширины.
     * @param oldh старое значение высоты.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The expanded height follows the view height but never drops below minHeight.
        maxHeightValue = h
        if (maxHeightValue < minHeight) maxHeightValue = minHeight

        if (initialized) {
            // Keeps animating if the resize arrives mid-animation; otherwise the panel jumps to
            // the new target.
            updatePosition(state == State.ANIMATING)
        }
    }

    /**
     * Обрабатывает перемещение.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            // Claiming DOWN is what makes MOVE and UP reach this view.
            MotionEvent.ACTION_DOWN -> true

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                if (state == State.DRAGGING) {
                    // Positive means the finger moved down.
                    val yOffset = event.rawY - dragStartY!!
                    val yRange = dragRange!!

                    // With a range of 600, dragging down from EXPANDED stays put under 120 px,
                    // goes to MIDDLE at 120–299 px, and collapses at 300 px or more. From MIDDLE,
                    // anything under 60 px either way stays. COLLAPSED mirrors EXPANDED upward.
                    // Without the middle position, passing the first threshold jumps to the
                    // opposite end.
                    position = when (position) {
                        Position.EXPANDED -> when {
                            yOffset < yRange / 5 -> Position.EXPANDED
                            middlePositionEnabled.not() -> Position.COLLAPSED
                            yOffset < (yRange / 2) -> Position.MIDDLE
                            else -> Position.COLLAPSED
                        }
                        Position.MIDDLE -> when {
                            abs(yOffset) < yRange / 10 -> Position.MIDDLE
                            yOffset < 0 -> Position.EXPANDED
                            else -> Position.COLLAPSED
                        }
                        Position.COLLAPSED -> when {
                            -yOffset < yRange / 5 -> Position.COLLAPSED
                            middlePositionEnabled.not() -> Position.EXPANDED
                            -yOffset < yRange / 2 -> Position.MIDDLE
                            else -> Position.EXPANDED
                        }
                    }

                    state = State.ANIMATING
                    updatePosition(true)

                    // Safe to clear: every use of these values is guarded by state == DRAGGING,
                    // which startDrag sets together with them.
                    dragStartY = null
                    dragRange = null

                    // Не возвращаемся для того, чтобы вызвался метод базового класс.
                }

                return super.onTouchEvent(event)
            }

            MotionEvent.ACTION_MOVE -> {
                if (state == State.DRAGGING) {
                    val yOffset = event.rawY - dragStartY!!
                    // The offset applies to the translation at drag start, not to the current one,
                    // so the panel tracks the finger one-to-one.
                    val yTranslation = dragStartTranslationY + yOffset

                    // Не даём виджету выйти за рамки своей досягаемости.
                    translationY = yTranslation.coerceIn(0.0f, dragRange!!)
                    updateScrollPercentage()

                    return true
                }

                return super.onTouchEvent(event)
            }

            else -> super.onTouchEvent(event)
        }
    }

    /**
     * После добавления дочернего вью переносит индикатор перетаскивания на первый план в контейнере.
     */
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)

        // Keeps the indicator above content added after it. Skipping the indicator itself avoids a
        // call during init.
        if (child != dragIndicator) dragIndicator.bringToFront()
    }
}
