package com.st.stm32cube.ide.mcu.toolchain;

import com.st.stm32cube.common.ecosystemintegration.core.CompilerEnum;

import java.util.Map;
import java.util.function.Supplier;

/**
 * Definition of the various toolchains.
 *
 */
public interface IToolChainInfo extends java.lang.Comparable<IToolChainInfo> {

	/**
	 * @return the toolchain id
	 */
	String getId();

	/**
	 * @return the "base" id of the toolchain
	 */
	String getBaseId();

	/**
	 * @return the toolchain version
	 */
	String getVersion();

	/**
	 * @return the full qualified id built from the base id and the version
	 */
	String getFullQualifiedId();

	/**
	 * Check for a default toolchain
	 *
	 * @return true if this toolchain is the default one.
	 */
	boolean isDefault();

	/**
	 * @return the user visible name
	 */
	String getName();

	/**
	 * @return the compiler kind/family
	 */
	CompilerEnum getCompiler();

	/**
	 * @return the name of the toolchain dynamic variable
	 */
	String getDynamicVariableName();

	/**
	 * @return the managed build extension for executable build
	 */
	String getBuildExecutableExtension();

	/**
	 * @return the managed build extension for libraries build
	 */
	String getBuildStaticLibExtension();

	/**
	 * @return the toolchain id for executable build
	 */
	String getBuildExecutableId();

	/**
	 * @return the toolchain id for libraries build
	 */
	String getBuildStaticLibId();

	/**
	 * @return the mcu toolchain base id
	 */
	String getMcuToolchainBaseId();

	/**
	 * @return the mcu toolchain id when building the executable project
	 */
	String getMcuToolchainExeId();

	/**
	 * @return the id of the Debug mcu configuration
	 * when building the executable project
	 */
	String getMcuConfigExeDebugId();

	/**
	 * @return the id of the Release mcu configuration
	 * when building the executable project
	 */
	String getMcuConfigExeReleaseId();

	/**
	 * @return the id of the Debug mcu configuration
	 * when building the library project
	 */
	String getMcuConfigLibDebugId();

	/**
	 * @return the id of the Release mcu configuration
	 * when building the library project
	 */
	String getMcuConfigLibReleaseId();

	/**
	 * @return the managed build project type id for executable project
	 */
	String getMcuToolchainExeProjectId();

	/**
	 * @return the managed build project type id for library project
	 */
	String getMcuToolchainLibProjectId();

	/**
	 * Id of the instruction set option. The Thumb-2 getter below gives one of its values.
	 * Throughout this interface, an "...Id" getter names an option and the "...Value..." getters
	 * after it give values for that option.
	 */
	String getBuildOptionInstructionSetId();

	String getBuildOptionInstructionSetValueThumb2();

	/**
	 * @return the id of the float abi option
	 */
	String getBuildOptionFloatabiId();

	/**
	 * @return the id of soft float abi option
	 */
	String getBuildOptionFloatabiValueSoft();

	/**
	 * @return the id of softfp float abi option
	 */
	String getBuildOptionFloatabiValueSoftfp();

	/**
	 * @return the id of hard float abi option
	 */
	String getBuildOptionFloatabiValueHard();

	/**
	 * Ids of the toolchain-wide build options: path, prefix, defaults, and the mcu, board, cpu and
	 * core selections.
	 */
	String getBuildOptionPathId();

	String getBuildOptionPrefixId();

	String getBuildOptionDefaultsId();

	String getBuildOptionMcuId();

	String getBuildOptionBoardId();

	String getBuildOptionCpuId();

	String getBuildOptionCoreId();

	/**
	 * The runtime library has separate C and C++ option ids. The first two values below are
	 * C-only, and the next four cover each pairing of standard or nano C with standard or nano
	 * C++.
	 */
	String getBuildOptionRuntimeLibraryCId();

	String getBuildOptionRuntimeLibraryCppId();

	String getBuildOptionRuntimeLibraryValueStandardC();

	String getBuildOptionRuntimeLibraryValueNanoC();

	String getBuildOptionRuntimeLibraryValueStandardCStandardCpp();

	String getBuildOptionRuntimeLibraryValueStandardCNanoCpp();

	String getBuildOptionRuntimeLibraryValueNanoCStandardCpp();

	String getBuildOptionRuntimeLibraryValueNanoCNanoCpp();

	/**
	 * Ids of the options that add floating point support to the nano printf and scanf.
	 */
	String getBuildOptionPrintfFloatNanoId();

	String getBuildOptionScanfFloatNanoId();

	/**
	 * FPU option id, followed by its values, starting with None for no FPU selection.
	 */
	String getBuildOptionFpuId();

	String getBuildOptionFpuValueNone();

	String getBuildOptionFpuValueFpv4SpD16();

	String getBuildOptionFpuValueFpv5D16();

	String getBuildOptionFpuValueFpv5SpD16();

	String getBuildOptionFpuValueNeonVfpv3();

	String getBuildOptionFpuValueNeonVfpv4();

	String getBuildOptionFpuValueVfpv3D16();

	String getBuildOptionFpuValueVfpv3D32();

	String getBuildOptionFpuValueVfpv4D16();

	String getBuildOptionFpuValueVfpv4D32();

	/**
	 * Post-build output options: size display, listing file, and conversion to hex, binary,
	 * S-record, symbol S-record and Verilog. The objcopy and objdump tool ids near the end of this
	 * interface match these one for one.
	 */
	String getBuildOptionShowsizeId();

	String getBuildOptionListfileId();

	String getBuildOptionConverthexId();

	String getBuildOptionConvertbinaryId();

	String getBuildOptionConvertsrecId();

	String getBuildOptionConvertsymbolsrecId();

	String getBuildOptionConvertverilogId();

	/**
	 * C compiler option ids. Most of them are repeated under the ToolCppCompiler prefix, and
	 * getCCppSiblings pairs C options with their C++ counterparts.
	 */
	String getToolCCompilerDebuglevelId();

	String getToolCCompilerDebuglevelValueG0();

	String getToolCCompilerDebuglevelValueG1();

	/**
	 * Plain G level, listed between G1 and G3 and distinct from both.
	 */
	String getToolCCompilerDebuglevelValueG();

	String getToolCCompilerDebuglevelValueG3();

	String getToolCCompilerOtherflagsId();

	String getToolCCompilerUndefsymbolsId();

	String getToolCCompilerNostdincId();

	String getToolCCompilerPreprocessonlyId();

	String getToolCCompilerSymbolsId();

	String getToolCCompilerIncludepathId();

	String getToolCCompilerIncludefilesId();

	/**
	 * Assembler tool and option ids. The debug level values follow the same G0, G1, G, G3 set as
	 * the compilers.
	 */
	String getToolAssemblerId();

	String getToolAssemblerOtherflagsId();

	String getToolAssemblerIncludepathId();

	String getToolAssemblerDebuglevelId();

	String getToolAssemblerDebuglevelValueG0();

	String getToolAssemblerDebuglevelValueG1();

	String getToolAssemblerDebuglevelValueG();

	String getToolAssemblerDebuglevelValueG3();

	String getToolAssemblerUndefsymbolsId();

	String getToolAssemblerSymbolsId();

	String getToolAssemblerSuppressWarningsId();

	String getToolAssemblerAlwaysPreprocessId();

	/**
	 * Tool id of the C compiler that owns the ToolCCompiler options above and below.
	 */
	String getToolCCompilerId();

	String getToolCCompilerFfunctionSectionsId();

	String getToolCCompilerFdataSectionsId();

	String getToolCCompilerSlowdataId();

	String getToolCCompilerFpicId();

	String getToolCCompilerStackUsageId();

	String getToolCCompilerWarningAllId();

	String getToolCCompilerWarningExtraId();

	String getToolCCompilerWarningTreataserrorId();

	String getToolCCompilerWarningFatalId();

	String getToolCCompilerWarningPedanticId();

	String getToolCCompilerWarningPedanticerrorsId();

	String getToolCCompilerWarningMissingincludedirsId();

	String getToolCCompilerWarningSwitchdefaultId();

	String getToolCCompilerWarningSwitchenumId();

	String getToolCCompilerWarningConversionId();

	/**
	 * C language standard option and values. The C++ compiler has its own option with its own set
	 * of standards.
	 */
	String getToolCCompilerLanguagestandardId();

	String getToolCCompilerLanguagestandardValueDefault();

	String getToolCCompilerLanguagestandardValueIsoc90();

	String getToolCCompilerLanguagestandardValueIso9899199409();

	String getToolCCompilerLanguagestandardValueIsoc99();

	String getToolCCompilerLanguagestandardValueIsoc11();

	String getToolCCompilerLanguagestandardValueGnu90();

	String getToolCCompilerLanguagestandardValueGnu99();

	String getToolCCompilerLanguagestandardValueGnu11();

	String getToolCCompilerOptimizationlevelId();

	String getToolCCompilerOptimizationlevelValueO0();

	String getToolCCompilerOptimizationlevelValueO1();

	String getToolCCompilerOptimizationlevelValueO2();

	String getToolCCompilerOptimizationlevelValueO3();

	String getToolCCompilerOptimizationlevelValueOg();

	String getToolCCompilerOptimizationlevelValueOs();

	String getToolCCompilerOptimizationlevelValueOfast();

	/**
	 * Ids of the secure options of the C compiler. The C++ compiler and both linkers have matching
	 * secure ids.
	 */
	String getToolCCompilerSecureId();

	String getToolCCompilerSecureLibraryId();

	/**
	 * C++ compiler ids. These mirror the C compiler ones and add nolink, noexceptions, nortti and
	 * no thread-safe statics, which have no C counterpart in this interface.
	 */
	String getToolCppCompilerId();

	String getToolCppCompilerDebuglevelId();

	String getToolCppCompilerDebuglevelValueG0();

	String getToolCppCompilerDebuglevelValueG1();

	String getToolCppCompilerDebuglevelValueG();

	String getToolCppCompilerDebuglevelValueG3();

	String getToolCppCompilerOtherflagsId();

	String getToolCppCompilerUndefsymbolsId();

	String getToolCppCompilerNostdincId();

	String getToolCppCompilerPreprocessonlyId();

	String getToolCppCompilerSymbolsId();

	String getToolCppCompilerIncludepathId();

	String getToolCppCompilerIncludefilesId();

	String getToolCppCompilerFfunctionSectionsId();

	String getToolCppCompilerFdataSectionsId();

	String getToolCppCompilerSlowdataId();

	String getToolCppCompilerFpicId();

	String getToolCppCompilerNolinkId();

	String getToolCppCompilerNoexceptionsId();

	String getToolCppCompilerNorttiId();

	String getToolCppCompilerStackUsageId();

	String getToolCppCompilerNoThreadsafeStaticsId();

	String getToolCppCompilerWarningAllId();

	String getToolCppCompilerWarningExtraId();

	String getToolCppCompilerWarningTreataserrorId();

	String getToolCppCompilerWarningFatalId();

	String getToolCppCompilerWarningPedanticId();

	String getToolCppCompilerWarningPedanticerrorsId();

	String getToolCppCompilerWarningMissingincludedirsId();

	String getToolCppCompilerWarningSwitchdefaultId();

	String getToolCppCompilerWarningSwitchenumId();

	String getToolCppCompilerWarningConversionId();

	String getToolCppCompilerLanguagestandardId();

	String getToolCppCompilerLanguagestandardValueDefault();

	String getToolCppCompilerLanguagestandardValueIsocpp98();

	String getToolCppCompilerLanguagestandardValueIsocpp11();

	String getToolCppCompilerLanguagestandardValueIsocpp14();

	String getToolCppCompilerLanguagestandardValueGnupp98();

	String getToolCppCompilerLanguagestandardValueGnupp11();

	String getToolCppCompilerLanguagestandardValueGnupp14();

	String getToolCppCompilerOptimizationlevelId();

	String getToolCppCompilerOptimizationlevelValueO0();

	String getToolCppCompilerOptimizationlevelValueO1();

	String getToolCppCompilerOptimizationlevelValueO2();

	String getToolCppCompilerOptimizationlevelValueO3();

	String getToolCppCompilerOptimizationlevelValueOg();

	String getToolCppCompilerOptimizationlevelValueOs();

	String getToolCppCompilerOptimizationlevelValueOfast();

	String getToolCppCompilerSecureId();

	String getToolCppCompilerSecureLibraryId();

	/**
	 * C linker option ids. The C++ linker set below repeats the same options under the
	 * ToolCppLinker prefix.
	 */
	String getToolCLinkerScriptId();

	String getToolCLinkerSystemcallsId();

	String getToolCLinkerSystemcallsValueNone();

	String getToolCLinkerSystemcallsValueMinimal();

	String getToolCLinkerMapId();

	String getToolCLinkerCrefId();

	String getToolCLinkerGcsectionsId();

	String getToolCLinkerVerboseId();

	String getToolCLinkerNostartId();

	String getToolCLinkerNodefaultlibsId();

	String getToolCLinkerNostdlibId();

	String getToolCLinkerLibrariesId();

	String getToolCLinkerLibrarysearchId();

	String getToolCLinkerOtherflagsId();

	String getToolCLinkerAdditionalobjectsId();

	String getToolCLinkerSecureLibraryGeneratorId();

	String getToolCLinkerId();

	String getToolCLinkerLibmathId();

	String getToolCppLinkerScriptId();

	String getToolCppLinkerSystemcallsId();

	String getToolCppLinkerSystemcallsValueNone();

	String getToolCppLinkerSystemcallsValueMinimal();

	String getToolCppLinkerMapId();

	String getToolCppLinkerCrefId();

	String getToolCppLinkerGcsectionsId();

	String getToolCppLinkerVerboseId();

	String getToolCppLinkerNostartId();

	String getToolCppLinkerNodefaultlibsId();

	String getToolCppLinkerNostdlibId();

	String getToolCppLinkerLibrariesId();

	String getToolCppLinkerLibrarysearchId();

	String getToolCppLinkerOtherflagsId();

	String getToolCppLinkerAdditionalobjectsId();

	String getToolCppLinkerSecureLibraryGeneratorId();

	String getToolCppLinkerId();

	String getToolCppLinkerLibmathId();

	/**
	 * Archiver tool and option ids.
	 */
	String getToolArchiverId();

	String getToolArchiverReplaceId();

	String getToolArchiverOtherflagsId();

	/**
	 * Ids of the objcopy and objdump tools behind the conversion and listing build options.
	 */
	String getToolObjcopyBinaryId();

	String getToolObjcopyHexId();

	String getToolObjcopyVerilogId();

	String getToolObjcopySrecId();

	String getToolObjcopySymbolsrecId();

	String getToolObjdumpListfileId();

	/**
	 * @return the C or C++ counterpart of the given option, the direction chosen by c2cpp
	 */
	String getCCppSibling(Supplier<String> supplier, boolean c2cpp);

	/**
	 * @return the pairs of C and C++ sibling options
	 */
	Map<Supplier<String>, Supplier<String>> getCCppSiblings();

}
