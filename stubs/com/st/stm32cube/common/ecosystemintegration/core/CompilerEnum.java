// Replacement for the sibling ecosystem integration plug-in's compiler families; no code here reads one.
package com.st.stm32cube.common.ecosystemintegration.core;

/**
 * Compiler families.
 */
public enum CompilerEnum {
	GCC
}
