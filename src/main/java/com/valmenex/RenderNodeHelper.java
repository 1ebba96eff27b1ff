/*
 * Static pass-throughs that forward transform, pivot, clipping, outline, elevation, alpha and
 * offset values to a RenderNode, plus a factory for a node named Compose and an empty noOp.
 * Nothing is stored, so callers own each node and decide the order of the setter calls.
 */
package com.valmenex;

import android.graphics.Outline;
import android.graphics.RenderNode;

// Thin wrappers around RenderNode setters.
public abstract class RenderNodeHelper {
    public static void setRotationY(RenderNode renderNode, float f) {
        renderNode.setRotationY(f);
    }

    public static void setPivotX(RenderNode renderNode, float f) {
        renderNode.setPivotX(f);
    }

    public static void setScaleY(RenderNode renderNode, float f) {
        renderNode.setScaleY(f);
    }

    public static void setCameraDistance(RenderNode renderNode, float f) {
        renderNode.setCameraDistance(f);
    }

    /**
     * The name Compose serves only as a debug label on the new node.
     */
    public static RenderNode createComposeNode() {
        return new RenderNode("Compose");
    }

    public static void noOp() {
    }

    public static void setTranslationX(RenderNode renderNode, float f) {
        renderNode.setTranslationX(f);
    }

    /**
     * Moves both top and bottom by the offset, keeping the height: top 10 and bottom 50 shifted by
     * 5 become 15 and 55.
     */
    public static void offsetTopAndBottom(RenderNode renderNode, int i) {
        renderNode.offsetTopAndBottom(i);
    }

    public static void setOutline(RenderNode renderNode, Outline outline) {
        renderNode.setOutline(outline);
    }

    public static void setClipToBounds(RenderNode renderNode, boolean z) {
        renderNode.setClipToBounds(z);
    }

    public static void setPivotY(RenderNode renderNode, float f) {
        renderNode.setPivotY(f);
    }

    /**
     * Same shift horizontally: left and right move together, so the width is kept.
     */
    public static void offsetLeftAndRight(RenderNode renderNode, int i) {
        renderNode.offsetLeftAndRight(i);
    }

    public static void setClipToOutline(RenderNode renderNode, boolean z) {
        renderNode.setClipToOutline(z);
    }

    public static void setElevation(RenderNode renderNode, float f) {
        renderNode.setElevation(f);
    }

    public static void setRotationZ(RenderNode renderNode, float f) {
        renderNode.setRotationZ(f);
    }

    public static void setTranslationY(RenderNode renderNode, float f) {
        renderNode.setTranslationY(f);
    }

    public static void setAlpha(RenderNode renderNode, float f) {
        renderNode.setAlpha(f);
    }

    public static void setScaleX(RenderNode renderNode, float f) {
        renderNode.setScaleX(f);
    }
}
