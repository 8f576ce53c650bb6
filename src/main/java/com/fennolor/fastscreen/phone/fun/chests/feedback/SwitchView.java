/*
 * An iOS-style toggle drawn entirely on a Canvas: a stadium-shaped track, a white fill that
 * shrinks or grows, and a circular thumb that slides and stretches. The state is an int: 1 closed,
 * 2 pressed from closed, 3 pressed from open, 4 opened. The difference state − previousState picks
 * the thumb's interpolation path. onSizeChanged computes all geometry and paths for the current
 * size. onDraw lowers two progress values by 0.1 per frame and re-invalidates until both reach 0.
 * A touch up moves 1→2 or 4→3, then stateListener settles the switch at 4 or 1, and setState keeps
 * the public opened flag in step.
 */
package com.fennolor.fastscreen.phone.fun.chests.feedback;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.fennolor.fastscreen.phone.R;

public class SwitchView extends View {
	
	public interface OnStateChangedListener {
		void onOpened(SwitchView v);

		void onClosed(SwitchView v);
	}

	/**
	 * With factor 2 the curve is t^4; for example, progress 0.5 gives 0.0625, so motion is slow at
	 * first and fast at the end.
	 */
	private final AccelerateInterpolator interpolator = new AccelerateInterpolator(2.0f);

	// state
	private int state;
	/**
	 * This is the state before the last setState. computeThumbOffset uses it together with state.
	 */
	private int previousState;
	// graphic attributes
	private int onColor;
	private int onStrokeColor;
	private boolean shadow;

	private float leftEdge;
	private float topEdge;
	private float rightEdge;
	private float bottomEdge;
	private float centerX;
	private float centerY;
	private float leftThumbX;
	private float rightThumbX;
	private float thumbRadius;
	private float thumbDiameter;
	private float thumbOffsetY;

	private float strokeWidth;
	/**
	 * How far the thumb's right half moves when the press stretches it; this is 20% of
	 * thumbRadius.
	 */
	private float morphOffset;
	/**
	 * Scale for the inner white fill relative to the track, leaving a rim as wide as strokeWidth.
	 */
	private float thumbScale;

	private float leftTransitionX;
	private float rightTransitionX;

	private float startX;
	private float topY;

	private float endX;
	private float trackBottom;

	private float trackHeight;

	private int width;
	private int height;

	private final Paint paint = new Paint();
	private final Path trackPath = new Path();
	private final Path thumbPath = new Path();
	private final RectF thumbRect = new RectF();
	private RadialGradient shadowGradient;

	/**
	 * Both progress values start at 1 when an animation begins and fall to 0. Zero means idle.
	 */
	private float stateAnimProgress;
	private float pressAnimProgress;

	// view bounds
	private int contentLeft;
	private int contentTop;
	private int contentRight;
	private int contentBottom;

	private OnStateChangedListener stateListener;
	private View.OnClickListener clickListener;
	/**
	 * Stays false until the view is larger than its padding in both directions; onDraw draws
	 * nothing while it is false.
	 */
	private boolean valid = false;

	public SwitchView(Context context) {
		this(context, null);
	}

	@TargetApi(11)
	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		// The default listener completes a press by animating to the final state. A replacement
		// must do the same, because touches are ignored in states 2 and 3.
		this.stateListener = new OnStateChangedListener() {
			@Override
			public void onOpened(SwitchView v) {
				setOpenedAnimated(true);
			}

			@Override
			public void onClosed(SwitchView v) {
				setOpenedAnimated(false);
			}
		};

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchView);
		onColor = a.getColor(R.styleable.SwitchView_on_color, 0xFF4bd763);
		onStrokeColor = a.getColor(R.styleable.SwitchView_on_stroke_color, 0xFF3ac652);
		shadow = a.getBoolean(R.styleable.SwitchView_shadow_effect, true);
		opened = a.getBoolean(R.styleable.SwitchView_opened, false);
		// previousState equals state here, so computeThumbOffset takes its default branch and
		// shows the thumb at rest.
		state = opened ? 4 : 1;
		previousState = state;
		a.recycle();
	}

	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (!valid) {
			return;
		}

		paint.setAntiAlias(true);

		// State 3 still counts as opened, so a closing press keeps the on colours until state 1 is
		// reached.
		boolean opened = (state == 4) || (state == 3);

		//================== draw track
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(opened ? onColor : 0xffe3e3e3);
		canvas.drawPath(trackPath, paint);

		// Each frame subtracts 0.1 and clamps at 0, so an animation that starts at 1 lasts about
		// ten frames.
		stateAnimProgress = stateAnimProgress - 0.1f > 0 ? stateAnimProgress - 0.1f : 0f;
		pressAnimProgress = pressAnimProgress - 0.1f > 0 ? pressAnimProgress - 0.1f : 0f;
		float stateInterpolationValue = interpolator.getInterpolation(stateAnimProgress);
		float pressInterpolationValue = interpolator.getInterpolation(pressAnimProgress);

		// draw inner background
		float backRateScale = opened ? stateInterpolationValue : 1.0f - stateInterpolationValue;
		float scale = thumbScale * backRateScale;
		float translationX = opened ? (1.0f - stateInterpolationValue) : stateInterpolationValue;
		translationX = translationX * (endX - centerX - thumbRadius);

		canvas.save();
		canvas.scale(scale, scale, centerX + translationX, centerY);

		paint.setColor(Color.WHITE);
		canvas.drawPath(trackPath, paint);
		canvas.restore();

		//================== draw thumb
		canvas.save();
		// draw pressed state effect
		canvas.translate(computeThumbOffset(pressInterpolationValue), thumbOffsetY);

		// morph
		float morph = (state == 3 || state == 2) ? (1.0f - pressInterpolationValue) : pressInterpolationValue;
		buildThumbPath(morph);

		// shadow
		if (shadow) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xff333333);

			paint.setShader(shadowGradient);
			canvas.drawPath(thumbPath, paint);
			paint.setShader(null);
		}

		canvas.translate(0, -thumbOffsetY);

		// draw thumb
		float thumbScale = 0.98f;
		canvas.scale(thumbScale, thumbScale, thumbDiameter / 2f, thumbDiameter / 2f);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		canvas.drawPath(thumbPath, paint);

		// draw outer stroke
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth * 0.5f);
		paint.setColor(opened ? onStrokeColor : 0xffBFBFBF);
		canvas.drawPath(thumbPath, paint);

		canvas.restore();
		paint.reset();

		// should continue to invalidate
		if (stateAnimProgress > 0 || pressAnimProgress > 0) {
			invalidate();
		}
	}

	public void setOpenedAnimated(boolean opened) {
		// The track animation restarts only when the switch crosses sides: from 1 or 2 to 4, or
		// from 3 or 4 to 1. The press animation always restarts. For example, a tap from closed
		// gives state 2, then the default listener calls this with true: both progress values
		// become 1 and setState(4) makes the difference 2, so the thumb slides from leftThumbX to
		// rightThumbX.
		final int newState = opened ? 4 : 1;

		if (newState == state) {
			return;
		}

		if ((newState == 4) && ((state == 1) || (state == 2))) {
			stateAnimProgress = 1.0f;
		} else if (newState == 1) {
			if ((state == 4) || (state == 3)) {
				stateAnimProgress = 1.0f;
			}
		}

		pressAnimProgress = 1.0f;

		setState(newState);
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		if (widthMode != MeasureSpec.EXACTLY) {
			// Without an exact width, the default is 56 dp rounded plus the horizontal padding.
			// Height is 0.68 of that padded width: at density 2, this gives 112 px and (int)76.16
			// = 76 px.
			final int defaultWidth = (int) (56 * getResources().getDisplayMetrics().density + 0.5f);
			desiredWidth = defaultWidth + getPaddingLeft() + getPaddingRight();

			if (widthMode == MeasureSpec.AT_MOST) {
				desiredWidth = Math.min(desiredWidth, MeasureSpec.getSize(widthMeasureSpec));
			}
		}

		int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		if (heightMode != MeasureSpec.EXACTLY) {
			final int defaultHeight = (int) (desiredWidth * 0.68f);
			desiredHeight = defaultHeight + getPaddingTop() + getPaddingBottom();

			if (heightMode == MeasureSpec.AT_MOST) {
				desiredHeight = Math.min(desiredHeight, MeasureSpec.getSize(heightMeasureSpec));
			}
		}

		setMeasuredDimension(desiredWidth, desiredHeight);
	}

	/**
	 * Restores the opened flag and the rest state directly, with no animation and no listener
	 * call.
	 */
	@Override public void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		this.opened = savedState.opened;
		this.state = opened ? 4 : 1;
		invalidate();
	}

	@Override public Parcelable onSaveInstanceState() {
		// begin boilerplate code that allows parent classes to save state
		Parcelable superState = super.onSaveInstanceState();

		SavedState ss = new SavedState(superState);

		ss.opened = this.opened;
		return ss;
	}

	@Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		this.width = w;
		this.height = h;

		// Geometry is computed only when the view has room inside its padding.
		valid = (width > (getPaddingLeft() + getPaddingRight())) && (height > (getPaddingTop() + getPaddingBottom()));

		if (valid) {
			int contentWidth = width - getPaddingLeft() - getPaddingRight();
			int contentHeight = height - getPaddingTop() - getPaddingBottom();

			// draw background according to the minimum side
			float ratio = 0.68f;

			// Fits a box with a 0.68 height-to-width ratio into the content area and centres it
			// along the longer side. For example, 200×100 content fails 136 < 100, so the width
			// becomes 100/0.68 ≈ 147.06, and (int)52.94 = 52 halved gives an inset of 26 on each
			// side.
			if (contentWidth * ratio < contentHeight) {
				this.contentLeft = getPaddingLeft();
				this.contentRight = width - getPaddingRight();
				this.contentTop = getPaddingTop() + ((int) (contentHeight - contentWidth * ratio)) / 2;
				this.contentBottom = getHeight() - getPaddingBottom() - ((int) (contentHeight - contentWidth * ratio)) / 2;
			} else {
				this.contentLeft = getPaddingLeft() + ((int) (contentWidth - contentHeight / ratio)) / 2;
				this.contentRight = getWidth() - getPaddingRight() - ((int) (contentWidth - contentHeight / ratio)) / 2;
				this.contentTop = getPaddingTop();
				this.contentBottom = getHeight() - getPaddingBottom();
			}

			// A margin of 9% of the box height above and below leaves room for the thumb's shadow.
			this.thumbOffsetY = (int) ((contentBottom - contentTop) * 0.09f);

			this.startX = contentLeft;
			this.topY = contentTop + thumbOffsetY;

			this.endX = contentRight;
			this.trackBottom = contentBottom - thumbOffsetY;

			this.trackHeight = trackBottom - topY;

			this.centerX = (endX + startX) / 2.0f;
			this.centerY = (trackBottom + topY) / 2.0f;

			this.leftEdge = startX;
			this.topEdge = topY;
			this.bottomEdge = trackBottom;

			this.thumbDiameter = bottomEdge - topEdge;
			this.rightEdge = leftEdge + thumbDiameter;
			// If the diameter is 40, the radius is 19, the stroke is 2, the morphOffset is 3.8 and
			// thumbScale is 1 − 2/40 = 0.95, because the track height equals the thumb diameter.
			this.thumbRadius = (thumbDiameter / 2f) * 0.95f;
			this.morphOffset = thumbRadius * 0.2f;
			this.strokeWidth = (thumbDiameter / 2f - thumbRadius) * 2f;

			// State 4 (opened) draws the thumb at rightThumbX and state 1 (closed) at leftThumbX.
			this.rightThumbX = endX - thumbDiameter;
			this.rightTransitionX = rightThumbX - morphOffset;
			this.leftThumbX = startX;
			this.leftTransitionX = leftThumbX + morphOffset;
			this.thumbScale = 1.0f - strokeWidth / trackHeight;

			//================== construct track path
			trackPath.reset();
			RectF arc = new RectF();
			arc.top = topY;
			arc.bottom = trackBottom;
			arc.left = startX;
			arc.right = startX + trackHeight;
			// Two half-circle arcs at the ends, joined by close(), form the rounded track.
			trackPath.arcTo(arc, 90, 180);

			arc.left = endX - trackHeight;
			arc.right = endX;
			trackPath.arcTo(arc, 270, 180);

			trackPath.close();

			// prepare thumb rect
			thumbRect.left = leftEdge;
			thumbRect.right = rightEdge;
			thumbRect.top = topEdge + strokeWidth / 2f;
			thumbRect.bottom = bottomEdge - strokeWidth / 2f;

			// The shadow gradient is centred on the thumb as it is built at leftEdge; the canvas
			// translation in onDraw moves it along with the thumb.
			shadowGradient = new RadialGradient((leftEdge + rightEdge) / 2f, // sx
					(topEdge + bottomEdge) / 2f, // sy
					thumbRadius, 0xff000000, 0x00000000, Shader.TileMode.CLAMP);
		}
	}

	@Override public boolean onTouchEvent(MotionEvent event) {
		// Touches are handled only at rest in state 1 or 4, and only when at least one progress
		// value is 0, because the product of the two is 0.
		if (((state == 4) || (state == 1)) && (stateAnimProgress * pressAnimProgress == 0)) {
			final int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				// Returning true on ACTION_DOWN is what lets this view receive the matching
				// ACTION_UP.
				return true;
			} else if (action == MotionEvent.ACTION_UP) {
				previousState = state;
				pressAnimProgress = 1.0f;

				if (state == 1) {
					setState(2);
					stateListener.onOpened(this);
				} else if (state == 4) {
					setState(3);
					stateListener.onClosed(this);
				}

				// The click listener is called directly here, after the state change has started.
				if (clickListener != null) {
					clickListener.onClick(SwitchView.this);
				}
			}
		}

		return super.onTouchEvent(event);
	}

	@Override public void setOnClickListener(View.OnClickListener l) {
		super.setOnClickListener(l);
		this.clickListener = l;
	}

	public void setOnStateChangedListener(OnStateChangedListener listener) {
		// Null is rejected because onTouchEvent calls stateListener without checking it.
		if (listener == null) {
			throw new IllegalArgumentException("empty listener");
		}
		this.stateListener = listener;
	}

	/**
	 * This does not touch the progress values, so with both at 0 computeThumbOffset(0) returns the
	 * end position at once. The listener is not called.
	 */
	public void setOpened(boolean opened) {
		int newState = opened ? 4 : 1;

		if (newState == state) {
			return;
		}

		setState(newState);
	}

	public void setShadow(boolean enable) {
		this.shadow = enable;
		invalidate();
	}

	//===================== accessors, mutators
	public boolean opened;

	//============================================
	// internal methods
	private void setState(int state) {
		// The flag flips only on reaching 4 or 1. The pressed states 2 and 3 leave it as it was.
		if (!opened && (state == 4)) {
			opened = true;
		} else if (opened && (state == 1)) {
			opened = false;
		}

		this.previousState = this.state;
		this.state = state;

		// postInvalidate schedules the redraw even when this is called off the UI thread.
		postInvalidate();
	}

	/**
	 * Returns an offset from leftThumbX because the thumb path is built at leftEdge, which equals
	 * leftThumbX. delta falls from 1 to 0, so the thumb starts at the old position and ends at the
	 * new one. In case 3 (1 to 4), delta 1 gives 0 and delta 0 gives rightThumbX - leftThumbX.
	 */
	private float computeThumbOffset(float delta) {
		float x = 0;

		switch (state - previousState) {
			case -3:
				x = leftThumbX + delta * (rightThumbX - leftThumbX);
				break;
			case -2:
				if (state == 1) {
					x = leftThumbX + delta * (rightTransitionX - leftThumbX);
				} else if (state == 2) {
					x = leftTransitionX + delta * (rightThumbX - leftTransitionX);
				}
				break;
			case -1:
				if (state == 3) {
					x = rightTransitionX + delta * (rightThumbX - rightTransitionX);
				} else if (state == 1) {
					x = leftThumbX;
				}
				break;
			case 1:
				if (state == 2) {
					x = leftThumbX;
				} else if (state == 4) {
					x = rightThumbX - delta * (rightThumbX - rightTransitionX);
				}
				break;
			case 2:
				if (state == 4) {
					x = rightThumbX - delta * (rightThumbX - leftThumbX);
				} else if (state == 3) {
					x = rightTransitionX - delta * (rightTransitionX - leftThumbX);
				}
				break;
			case 3:
				x = rightThumbX - delta * (rightThumbX - leftThumbX);
				break;
			// When state equals previousState, or for a pair no case covers, the thumb sits at
			// rest for 1 or 4, or at 0 offset otherwise.
			default:
				if (state == 1) {
					x = leftThumbX;
				} else if (state == 4) {
					x = rightThumbX;
				}
				break;
		}

		return x - leftThumbX;
	}

	private void buildThumbPath(float morphProgress) {
		thumbPath.reset();

		// The left half-circle stays put and the right half moves right by morphProgress ×
		// morphOffset, so morph 1 stretches a thumb of radius 19 by 3.8.
		thumbRect.left = leftEdge + strokeWidth / 2f;
		thumbRect.right = rightEdge - strokeWidth / 2f;
		thumbPath.arcTo(thumbRect, 90, 180);

		thumbRect.left = leftEdge + morphProgress * morphOffset + strokeWidth / 2f;
		thumbRect.right = rightEdge + morphProgress * morphOffset - strokeWidth / 2f;
		thumbPath.arcTo(thumbRect, 270, 180);

		thumbPath.close();
	}

	/**
	 * Adds the opened flag to the view's saved state. It is written as the int 1 or 0 after the
	 * parent state and read back in the same order.
	 */
	@SuppressLint("ParcelCreator") static final class SavedState extends BaseSavedState {
		private boolean opened;

		SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			opened = in.readInt() == 1;
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};

		@Override public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(opened ? 1 : 0);
		}
	}
}
