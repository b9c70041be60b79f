/*
 * Integer resource identifiers, one constant per named id. The private constructor stops
 * instances, so the values are only reached statically. They are compile-time constant ints, so
 * they can also serve as switch case labels.
 */
package com.amazon.tv.sceneflowlibrary;

public final class R$id {
    public static final int container = 2131427615;
    public static final int container_animator_tag = 2131427616;
    public static final int default_layer = 2131427684;
    public static final int new_activity = 2131428053;
    public static final int new_layer = 2131428054;
    public static final int overlay_0 = 2131428084;
    public static final int overlay_1 = 2131428085;
    public static final int overlay_2 = 2131428086;
    public static final int persistent_background = 2131428103;
    public static final int transition_arg = 2131428405;
    public static final int transition_tag = 2131428410;

    private R$id() {}
}
