/*
 * Defines the error definitions the extension scanner can raise, as constants of an interface, so
 * they are implicitly public, static and final. Each pairs an id with a Chinese message template
 * whose bracketed braces, such as {ABICODE} or {EXTCODE}, name the values a message refers to.
 */
package com.ai.bmg.extension.scanner.exception;

import com.ai.bmg.common.exception.AIExceptionDef;

public interface ExtensionScannerExceptioin {

    /**
     * The six digits in every id below begin with this value, so 500000 to 500023 all share the
     * prefix 50.
     */
    String CODE = "50";

    /**
     * The ids 500000 to 500005 report duplicates or bad ranges: an activity code, an extension
     * code, or an implementation defined twice, or more than one SDK package for one ability.
     */
    AIExceptionDef ExtensionScanner_500000 = new AIExceptionDef(
            "ExtensionScanner_500000", "商业能力：[{ABICODE}]定义业务活动编码:[{ACTCODE}]编码重复定义。");

    AIExceptionDef ExtensionScanner_500001 = new AIExceptionDef(
            "ExtensionScanner_500001", "商业能力：[{ABICODE}]存在多个SDK包。");

    AIExceptionDef ExtensionScanner_500002 = new AIExceptionDef(
            "ExtensionScanner_500002", "商业能力： [{ABICODE}]定义的定制点分层类型不在范围内。");

    AIExceptionDef ExtensionScanner_500003 = new AIExceptionDef(
            "ExtensionScanner_500003", "商业能力：[{ABICODE}]实现的定制点：[{EXTCODE}]重复定义。");

    AIExceptionDef ExtensionScanner_500004 = new AIExceptionDef(
            "ExtensionScanner_500004", "业务身份编码：[{BUSIIDECODE}]实现的定制点：[{EXTCODE}]重复定义。");

    AIExceptionDef ExtensionScanner_500005 = new AIExceptionDef(
            "ExtensionScanner_500005", "定制点：[{EXTCODE}]编码重复定义。");

    AIExceptionDef ExtensionScanner_500006 = new AIExceptionDef(
            "ExtensionScanner_500006", "定制点：[{EXTCODE}]类型定义超出范围。");

    AIExceptionDef ExtensionScanner_500007 = new AIExceptionDef(
            "ExtensionScanner_500007", "定制点：[{EXTCODE}]类型为枚举类型，请定义枚举信息。");

    /**
     * Unlike 500007, which reports enum information that is absent, this reports enum information
     * present but not written in the -value form.
     */
    AIExceptionDef ExtensionScanner_500008 = new AIExceptionDef(
            "ExtensionScanner_500008", "定制点：[{EXTCODE}]类型为枚举类型，请根据-value格式定义枚举信息。");

    AIExceptionDef ExtensionScanner_500009 = new AIExceptionDef(
            "ExtensionScanner_500009", "活动列表为空。");

    AIExceptionDef ExtensionScanner_500010 = new AIExceptionDef(
            "ExtensionScanner_500010", "流程活动为空。");

    AIExceptionDef ExtensionScanner_500011 = new AIExceptionDef(
            "ExtensionScanner_500011", "定制点：[{EXTCODE}]的默认实现重复定义。");

    /**
     * The ids 500012 to 500017 report a required code left empty, whether an annotation attribute,
     * an activity code, a service code or a business identity code.
     */
    AIExceptionDef ExtensionScanner_500012 = new AIExceptionDef(
            "ExtensionScanner_500012", "注解@AIAbilityExtImpl的属性abiCode的值为空。");

    AIExceptionDef ExtensionScanner_500013 = new AIExceptionDef(
            "ExtensionScanner_500013", "商业能力编码:[{ABICODE}]与包名:[{DIRNAME}]未按规范定义。");

    AIExceptionDef ExtensionScanner_500014 = new AIExceptionDef(
            "ExtensionScanner_500014", "注解@AIAbility的属性code的值为空。");

    AIExceptionDef ExtensionScanner_500015 = new AIExceptionDef(
            "ExtensionScanner_500015", "业务活动编码code的值为空.");

    AIExceptionDef ExtensionScanner_500016 = new AIExceptionDef(
            "ExtensionScanner_500016", "类[{CLASSNAME}]中的方法[{MODTHNAME}]的服务编码serviceCode的值为空。");

    AIExceptionDef ExtensionScanner_500017 = new AIExceptionDef(
            "ExtensionScanner_500017", "业务身份编码busiIdeCode的值不能为空。");

    /**
     * The ids 500018 to 500021 cover the jar input: a path with no files, a file that is not a
     * jar, and an empty file name or file name list.
     */
    AIExceptionDef ExtensionScanner_500018 = new AIExceptionDef(
            "ExtensionScanner_500018", "路径：[{JARFILEPATH}]下不存在文件。");
    
    AIExceptionDef ExtensionScanner_500019 = new AIExceptionDef(
            "ExtensionScanner_500019", "文件：[{JARFILEPATH}]不是jar文件");	

    AIExceptionDef ExtensionScanner_500020 = new AIExceptionDef(
            "ExtensionScanner_500020", "文件名称为空。");  		
    
    AIExceptionDef ExtensionScanner_500021 = new AIExceptionDef(
            "ExtensionScanner_500021", "文件名称列表为空。");  		
    
    /**
     * The before, after and replace methods of one extension point must sit in a single class, and
     * 500023 reports one of them defined twice.
     */
    AIExceptionDef ExtensionScanner_500022 = new AIExceptionDef(
            "ExtensionScanner_500022", "扩展点[{EXTCODE}]前置/后置/替代方法不在同一个类中。");    
    
    AIExceptionDef ExtensionScanner_500023 = new AIExceptionDef(
            "ExtensionScanner_500023", "扩展点[{EXTCODE}]前置/后置/替代方法重复定义。"); 
}
