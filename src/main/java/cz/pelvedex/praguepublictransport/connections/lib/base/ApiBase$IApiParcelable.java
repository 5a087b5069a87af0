package cz.pelvedex.praguepublictransport.connections.lib.base;

import android.os.Parcelable;

import unnamed.Saver;

/**
 * Types that write themselves through Saver and can also travel as Android Parcelables.
 */
public abstract interface ApiBase$IApiParcelable
  extends Saver, Parcelable
{}
