/*
 * Interface that declares no members of its own and only inherits ClassNamesProvider.
 */
package com.mivorio.dev623844.app690485;

public interface AdHelperContract extends ClassNamesProvider
{
}
