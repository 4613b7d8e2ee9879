/*
 * Builds, once at class load, a lookup table that turns each zzeew constant into a fixed number
 * from 1 to 8 for callers to branch on.
 */
package com.google.android.gms.internal;

final class ProtoSwitchMap
{

    ProtoSwitchMap()
    {
    }

    /**
     * Indexed by the constant minus one. For example, if zzeew.e were 3, slot 2 would hold 1.
     * Slots never assigned stay 0.
     */
    static final int switchIndex[];

    static 
    {
        // The table's length is the length of the array that zzeew.a() returns.
        switchIndex = new int[zzeew.a().length];
        // Each assignment has its own guard, so a constant missing at run time leaves only its own
        // slot at 0 while the other slots still fill.
        try
        {
            switchIndex[zzeew.e - 1] = 1;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            switchIndex[zzeew.a - 1] = 2;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            switchIndex[zzeew.d - 1] = 3;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            switchIndex[zzeew.f - 1] = 4;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            switchIndex[zzeew.b - 1] = 5;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            switchIndex[zzeew.c - 1] = 6;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            switchIndex[zzeew.g - 1] = 7;
        }
        catch (NoSuchFieldError e) { }
        try
        {
            switchIndex[zzeew.h - 1] = 8;
        }
        catch (NoSuchFieldError e) { }
    }
}
