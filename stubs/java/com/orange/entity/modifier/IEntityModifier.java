// Stand-in for the 2D engine's entity modifier. Its listener extends the raw modifier listener, so
// its methods take (IModifier, Object), as most of the game's listeners declare them.
package com.orange.entity.modifier;

import com.orange.entity.IEntity;
import com.orange.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
	@SuppressWarnings("rawtypes")
	interface IEntityModifierListener extends IModifier.IModifierListener {
	}
}
