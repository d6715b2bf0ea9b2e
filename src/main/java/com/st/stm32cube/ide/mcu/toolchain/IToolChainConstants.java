package com.st.stm32cube.ide.mcu.toolchain;

/**
 * Build option IDs, P2 property keys and preference keys used for toolchain selection.
 */
public interface IToolChainConstants {
	
	/**
	 * Build option holding the selected toolchain type
	 */
	public static final String BUILD_OPTION_TOOLCHAIN_TYPE = "com.st.stm32cube.ide.mcu.option.internal.toolchain.type";
	/**
	 * Build option holding the selected toolchain version
	 */
	public static final String BUILD_OPTION_TOOLCHAIN_VERSION = "com.st.stm32cube.ide.mcu.option.internal.toolchain.version";
	/**
	 * Build option telling whether the default toolchain is used
	 */
	public static final String BUILD_OPTION_TOOLCHAIN_DEFAULT = "com.st.stm32cube.ide.mcu.option.internal.toolchain.default";

	
	/**
	 * Toolchain P2 IU property.
	 */
	public static final String P2_PROP_STM32CUBEIDE_TOOLCHAIN_KEY = "stm32cubeide_toolchain";
	/**
	 * Value paired with P2_PROP_STM32CUBEIDE_TOOLCHAIN_KEY on a P2 installable unit.
	 */
	public static final String P2_PROP_STM32CUBEIDE_TOOLCHAIN_VAL = "true";
	/**
	 * Toolchain type
	 */
	public static final String P2_PROP_STM32CUBEIDE_TOOLCHAIN_TYPE_KEY = "stm32cubeide_toolchain_type";
	/**
	 * Toolchain version
	 */
	public static final String P2_PROP_STM32CUBEIDE_TOOLCHAIN_VERSION_KEY = "stm32cubeide_toolchain_version";
	/**
	 * Toolchain ID
	 */
	public static final String P2_PROP_STM32CUBEIDE_TOOLCHAIN_ID_KEY = "stm32cubeide_toolchain_id";
	/**
	 * Toolchain name
	 */
	public static final String P2_PROP_STM32CUBEIDE_TOOLCHAIN_NAME_KEY = "stm32cubeide_toolchain_name";
	
	/**
	 * Preference keys read through UiProvider.getPreference. A preferred default applies only when
	 * both the type and the version match an installed toolchain exactly. Otherwise the isDefault
	 * providers decide.
	 */
	public static final String PREF_TOOLCHAIN_TYPE = "user_defined_default_toolchain_type";
	public static final String PREF_TOOLCHAIN_VERSION = "user_defined_default_toolchain_version";
}
