package cz.pelvedex.praguepublictransport.connections.activity;

/**
 * Tag interface with no members of its own, implemented by the trip id types.
 */
public interface BaseActivityWithMap$IMarkerId extends cz.pelvedex.praguepublictransport.connections.lib.base.ApiBase$IApiParcelable
{
}
