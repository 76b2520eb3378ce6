// Stand-in for the 2D engine's entity type, as modifier listeners receive it.
package com.orange.entity;

public interface IEntity {
	boolean detachSelf();
}
