// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv, not served here): an entity listed
// under the index letter of the field it names; the layout gives it back that field's pinyin.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
