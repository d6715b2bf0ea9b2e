package com.st.stm32cube.ide.mcu.toolchain;

/**
 * Provides toolchain info
 *
 */
public interface IToolChainInfoProvider {

  /**
   * @return info on the toolchain
   */
  IToolChainInfo getToolChainInfo();

}
