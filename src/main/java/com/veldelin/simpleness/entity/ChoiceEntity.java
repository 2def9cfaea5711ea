package com.veldelin.simpleness.entity;

/**
 * 选择题选项实体
 */
public class ChoiceEntity {
    public String option;//选项  A或者是B  C  D顺序
    public String optionContent;//选项内容
    /**
     * isSelected is a boxed Boolean that is null until set; unboxing it then throws.
     */
    public Boolean isSelected;//选中状态
    public String rank;
    public int subjectType;//题型
}
