/*
 * A card that inflates a fixed layout into itself and fills in an icon and a title from XML
 * attributes. It also holds a builder for a pressed-state indicator. That indicator pairs a ring
 * drawable with a filled circle of the same color. The ring's inner radius ratio and thickness are
 * written into GradientDrawable's private state through reflection. The reflection helper finds
 * the GradientState nested class by its simple name, caches it per instance, and makes each named
 * field accessible before writing to it.
 */
package com.norvania.androidwallpaper.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import java.lang.reflect.Field;

public class UserCenterCard extends RelativeLayout {
    /**
     * Pixel sizes shared by both indicator drawables.
     */
    private static int size = 10;
    private static int thickness = 2;
    ImageView iconView;
    TextView titleView;

    public UserCenterCard(Context context) {
        super(context);
    }

    public UserCenterCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children to the card, so the findViewById
        // calls below can find them. The context-only constructor skips this step and leaves both
        // views null.
        LayoutInflater.from(context).inflate(R.layout.view_user_center_crad, this);

        iconView = (ImageView) findViewById(R.id.card_icon);
        titleView = (TextView) findViewById(R.id.card_title);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserCenterCard);

        // Index 0 holds the title and index 1 the icon. Both reads return null when the attribute
        // is absent.
        String title = a.getString(0);
        titleView.setText(title);
        Drawable drawable = a.getDrawable(1);

        iconView.setImageDrawable(drawable);
        // The array is recycled only after both reads, since it must not be used after recycling.
        a.recycle();
    }

    private StateListDrawable createStateDrawable(Context context, int color) {
        StateListDrawable stateDrawable = new StateListDrawable();
        GradientDrawable drawable = new ReflectiveGradientDrawable();
        // The inner radius and thickness fields only take effect for the RING shape.
        drawable.setShape(GradientDrawable.RING);
        drawable.setSize(size, size);
        drawable.setColor(color);
        // Each setter is in its own try block, so a failure in one still lets the other run.
        // Failures only print a stack trace and leave the ring's default geometry. The
        // RuntimeException from the class lookup is not caught here.
        try {
            ((ReflectiveGradientDrawable) drawable).setInnerRadiusRatio(2.2f);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            ((ReflectiveGradientDrawable) drawable).setThickness(thickness);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        GradientDrawable colorDrawable = new GradientDrawable();
        colorDrawable.setShape(GradientDrawable.OVAL);
        colorDrawable.setColor(color);
        colorDrawable.setSize(size, size);

        // Filled circle while pressed, ring otherwise
        stateDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, colorDrawable);
        // StateListDrawable uses the first state set that matches, so the pressed entries come
        // first and the empty set last catches every remaining state. Example: pressed and enabled
        // gives the oval; enabled only gives the ring.
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, colorDrawable);
        stateDrawable.addState(new int[]{android.R.attr.state_enabled}, drawable);
        stateDrawable.addState(new int[0], drawable);
        return stateDrawable;
    }

    /**
     * Sets private GradientState fields through reflection.
     */
    private static class ReflectiveGradientDrawable extends GradientDrawable {

        /**
         * Filled on the first setter call and reused by later calls.
         */
        private Class<?> gradientStateClass;

        public ReflectiveGradientDrawable() {
            super();
        }

        public void setInnerRadius(int innerRadius) throws SecurityException,
                NoSuchFieldException, IllegalArgumentException,
                IllegalAccessException {
            if (gradientStateClass == null) {
                gradientStateClass = findGradientStateClass();
            }

            Field mInnerRadius = getAccessibleField(gradientStateClass, "mInnerRadius");
            // Writes into the object returned by getConstantState, which is the GradientState the
            // drawable reads its shape values from. Nothing here invalidates the drawable.
            mInnerRadius.setInt(getConstantState(), innerRadius);
        }

        public void setThickness(int thickness) throws SecurityException,
                NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
            if (gradientStateClass == null) {
                gradientStateClass = findGradientStateClass();
            }

            Field mThickness = getAccessibleField(gradientStateClass, "mThickness");
            mThickness.setInt(getConstantState(), thickness);
        }

        public void setInnerRadiusRatio(float innerRadiusRatio) throws SecurityException,
                NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
            if (gradientStateClass == null) {
                gradientStateClass = findGradientStateClass();
            }

            Field mInnerRadiusRatio = getAccessibleField(gradientStateClass, "mInnerRadiusRatio");
            mInnerRadiusRatio.setFloat(getConstantState(), innerRadiusRatio);
        }

        public void setThicknessRatio(float thicknessRatio) throws SecurityException,
                NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
            if (gradientStateClass == null) {
                gradientStateClass = findGradientStateClass();
            }

            Field mThicknessRatio = getAccessibleField(gradientStateClass, "mThicknessRatio");
            mThicknessRatio.setFloat(getConstantState(), thicknessRatio);
        }

        /**
         * Matches by simple name among GradientDrawable's declared nested classes, and throws
         * RuntimeException when none has that name.
         */
        private final Class<?> findGradientStateClass() {
            for (Class<?> innerClass : GradientDrawable.class.getDeclaredClasses()) {
                if (innerClass.getSimpleName().equals("GradientState")) {
                    return innerClass;
                }
            }

            throw new RuntimeException(
                    "GradientState could not be found in current GradientDrawable implementation");
        }

        private final Field getAccessibleField(Class<?> classz, String fieldName)
                throws SecurityException, NoSuchFieldException {
            // getDeclaredField searches only this class and not its superclasses. A missing name
            // throws NoSuchFieldException.
            Field field = classz.getDeclaredField(fieldName);
            // Lifts the private access check so that setInt and setFloat can write the field.
            field.setAccessible(true);
            return field;
        }
    }
}
