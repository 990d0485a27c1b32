/*
 * Holds the timeline styling as plain mutable fields that the constructor fills, plus an
 * orientation kept in a Kotlin not-null delegate. The constructor copies the ten style values and
 * then sets the orientation to vertical, so the delegate has a value before anything reads it.
 * setOrientation replaces that value through the delegate, using the property reference stored in
 * delegatedProperties.
 */
package app.feature.actionstream.adapter;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * Styling of the timeline nodes: marker size, colour and position, line padding, width, colours
 * and style (0 normal, 1 dashed, with its dash length and gap), and the orientation the adapter
 * picks its item layout by.
 */
public final class ActionStreamAttributes {
    public static final Companion Companion = new Companion();

    /**
     * Reflection metadata for the orientation property; entry 0 is the KProperty handed to the
     * delegate on every write.
     */
    public static final KProperty[] delegatedProperties = {
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(ActionStreamAttributes.class,
                    "orientation", "getOrientation()Lapp/feature/actionstream/adapter/TimelineOrientation;", 0))
    };

    public int markerSize;
    public int markerColor;
    public boolean markerInCenter;
    public int linePadding;
    public int lineWidth;
    public int startLineColor;
    public int endLineColor;
    public int lineStyle;
    public int lineStyleDashLength;
    public int lineStyleDashGap;
    /**
     * A Delegates.notNull delegate throws IllegalStateException if read before any write; the
     * constructor's setOrientation call prevents that.
     */
    public final ReadWriteProperty<Object, TimelineOrientation> orientationDelegate = Delegates.INSTANCE.notNull();

    public ActionStreamAttributes(int markerSize, int markerColor, boolean markerInCenter, int linePadding,
                                  int lineWidth, int startLineColor, int endLineColor, int lineStyle,
                                  int lineStyleDashLength, int lineStyleDashGap) {
        this.markerSize = markerSize;
        this.markerColor = markerColor;
        this.markerInCenter = markerInCenter;
        this.linePadding = linePadding;
        this.lineWidth = lineWidth;
        this.startLineColor = startLineColor;
        this.endLineColor = endLineColor;
        this.lineStyle = lineStyle;
        this.lineStyleDashLength = lineStyleDashLength;
        this.lineStyleDashGap = lineStyleDashGap;
        setOrientation(TimelineOrientation.VERTICAL);
    }

    public final void setOrientation(TimelineOrientation orientation) {
        // The delegate stores the value against this instance; the property reference only
        // identifies the property, for example in its error message.
        this.orientationDelegate.setValue(this, delegatedProperties[0], orientation);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
