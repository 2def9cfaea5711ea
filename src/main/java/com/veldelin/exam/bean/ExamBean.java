/*
 * Holds an exam response as a tree of Android Parcelable beans so it can be passed between app
 * components through a Parcel. ExamBean carries a status code, a message, a success flag, a list
 * of DataBean items and an optional OtherInfoBean. Each DataBean pairs one QuestionBean with its
 * answer slot and option lists. A QuestionBean can carry SubQusetionListBean entries whose
 * question is the flatter QuestionBeanDto; that type has no further list, so nesting stops at one
 * level. Every type writes its fields in writeToParcel and reads them back in its Parcel
 * constructor in the same order, because Parcel data carries no field names and any mismatch
 * shifts every later read.
 */
package com.veldelin.exam.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Root of the tree. The no-argument constructor and the setters let code build it field by field.
 * The Parcel constructor rebuilds it from bytes that writeToParcel produced, so the two methods
 * must always agree on the field sequence.
 */
public class ExamBean implements Parcelable {


    /**
     * code : 0
     * message :
     * success : true
     * data : [{"question":{"analysisQ":"null","audioNameQ":"null","audioUrlQ":"null","beusedQ":true,"categoryIdQ":5,"contentQ":"普通高中课程标准实验教科书必修一哪些知识需要填写？[img url='/uploads/praxis/text/14791870894521.jpg'/]","createTimeQ":1479187090541,"difficultyQ":3,"enabledQ":true,"frequencyQ":0,"idQ":-100002681,"importanceQ":3,"ipQ":"null","isBackupQ":false,"isSubQ":true,"organizationIdQ":1000,"parentIdQ":0,"recommendQ":0,"subjectIdQ":2,"typeQ":1},"answerSlot":[{"idAs":420,"objectiveAnswerAs":"null","questionIdAs":-100001707,"questionTypeAs":2,"rankAs":1,"subjectiveAnswerAs":"null"}],"option":[{"answerSlotIdO":-100000483,"contentO":"<p>A# number logic<\/p>","idO":-1000008481,"rankO":1},{"answerSlotIdO":-800000604,"contentO":"<p>B# number logic<\/p>","idO":-1000008482,"rankO":2},{"answerSlotIdO":-800000604,"contentO":"<p>C# number logic<\/p>","idO":-1000008483,"rankO":3},{"answerSlotIdO":-400000453,"contentO":"<p>E# number logic<\/p>","idO":-1000008485,"rankO":5},{"answerSlotIdO":-200000502,"contentO":"<p>D# number logic<\/p>","idO":-1000008484,"rankO":4},{"answerSlotIdO":-400002038,"contentO":"<p>DIFF G#<\/p>","idO":-1000008487,"rankO":7},{"answerSlotIdO":-12345678,"contentO":"<p>GGGGGGG<\/p>","idO":-1000008486,"rankO":6}]},{"question":{"analysisQ":"null","audioNameQ":"null","audioUrlQ":"null","beusedQ":true,"categoryIdQ":5,"contentQ":"？[img url='/uploads/praxis/text/14792138485000.png'/]","createTimeQ":1479213844260,"difficultyQ":3,"enabledQ":true,"frequencyQ":0,"idQ":-100002682,"importanceQ":3,"ipQ":"null","isBackupQ":false,"isSubQ":true,"organizationIdQ":1000,"parentIdQ":0,"recommendQ":0,"subjectIdQ":2,"typeQ":1},"answerSlot":[{"idAs":470,"objectiveAnswerAs":"null","questionIdAs":-100001707,"questionTypeAs":2,"rankAs":1,"subjectiveAnswerAs":"null"}],"option":[{"answerSlotIdO":-15400000011,"contentO":"<p>A<\/p>","idO":-1000008491,"rankO":1},{"answerSlotIdO":-15400000011,"contentO":"<p>B<\/p>","idO":-1000008492,"rankO":2},{"answerSlotIdO":-15400000011,"contentO":"<p>C<\/p>","idO":-1000008493,"rankO":3},{"answerSlotIdO":-15400000011,"contentO":"<p>D<\/p>","idO":-1000008494,"rankO":4}]}]
     */

    private int code;
    /**
     * Passed through writeString and readString, which accept null, so an unset message survives
     * the round trip as null.
     */
    private String message;
    private boolean success;
    /**
     * May be null. writeTypedList and createTypedArrayList carry a null list back as null, not as
     * an empty list, so readers of getData must handle both null and empty.
     */
    private List<DataBean> data;
    /**
     * Absent from the sample above and may stay null. writeParcelable then writes a null marker,
     * and readParcelable turns that marker back into null.
     */
    private OtherInfoBean otherInfo;

    /**
     * Leaves every field at its Java default (0, null, false) until the setters run; those
     * defaults are what writeToParcel would send.
     */
    public ExamBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, string, byte, typed list, parcelable.
     * Swapping any two reads would interpret one field's bytes as another's and corrupt everything
     * after it.
     */
    protected ExamBean(Parcel in) {
        code = in.readInt();
        message = in.readString();
        // Any nonzero byte counts as true. writeToParcel only ever writes 1 or 0 here.
        success = in.readByte() != 0;
        // DataBean.CREATOR is required because writeTypedList stores only each element's fields
        // and no class name.
        data = in.createTypedArrayList(DataBean.CREATOR);
        // writeParcelable stored OtherInfoBean's class name; the class loader lets readParcelable
        // resolve that name to the class and its CREATOR.
        otherInfo = in.readParcelable(OtherInfoBean.class.getClassLoader());
    }

    /**
     * Serialises the root fields in the fixed order the Parcel constructor expects; nested beans
     * write their own fields through their own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        // A boolean is stored as one byte, 1 for true and 0 for false, which the constructor's
        // readByte() != 0 check reverses.
        dest.writeByte((byte) (success ? 1 : 0));
        // Writes the element count (or -1 for a null list) followed by each element's fields.
        dest.writeTypedList(data);
        // Writes the class name first and then delegates to OtherInfoBean.writeToParcel, passing
        // the flags through unchanged.
        dest.writeParcelable(otherInfo, flags);
    }

    /**
     * The Android Parcelable contract looks up this public static CREATOR field to rebuild
     * ExamBean. createFromParcel simply delegates to the protected constructor.
     */
    public static final Creator<ExamBean> CREATOR = new Creator<ExamBean>() {
        @Override
        public ExamBean createFromParcel(Parcel in) {
            return new ExamBean(in);
        }

        @Override
        public ExamBean[] newArray(int size) {
            // Only allocates an array of nulls of the requested size; the caller fills in the
            // elements.
            return new ExamBean[size];
        }
    };

    /**
     * Returns the stored reference, so changes made through the returned bean also change this
     * ExamBean.
     */
    public OtherInfoBean getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(OtherInfoBean otherInfo) {
        this.otherInfo = otherInfo;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the flag as set or parcelled; nothing here derives it from code or message.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the same list instance this bean holds, not a copy, so adding or removing items
     * changes what writeToParcel will later send.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Returns 0 because no field holds a file descriptor or other special object that would need
     * flagging.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Summary values kept next to the question list. All five are strings, so writeString and
     * readString carry each one through the Parcel, including null.
     */
    public static class OtherInfoBean implements Parcelable{
        /**
         * Reads dateString first because writeToParcel writes it first, even though it is declared
         * last among the fields. The order of the read and write calls sets the layout, not the
         * order of the declarations.
         */
        protected OtherInfoBean(Parcel in) {
            dateString = in.readString();
            correctRate = in.readString();
            totalScore = in.readString();
            useTime = in.readString();
            userResult = in.readString();
        }

        /**
         * Layout is dateString, correctRate, totalScore, useTime, userResult. A new field has to
         * be added at the same position here and in the constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(dateString);
            dest.writeString(correctRate);
            dest.writeString(totalScore);
            dest.writeString(useTime);
            dest.writeString(userResult);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by the platform when ExamBean.readParcelable resolves OtherInfoBean by class name.
         */
        public static final Creator<OtherInfoBean> CREATOR = new Creator<OtherInfoBean>() {
            @Override
            public OtherInfoBean createFromParcel(Parcel in) {
                return new OtherInfoBean(in);
            }

            @Override
            public OtherInfoBean[] newArray(int size) {
                return new OtherInfoBean[size];
            }
        };

        /**
         * Stored as a String, so no numeric parsing or range check happens in this class.
         */
        private String correctRate;
        private String totalScore;
        private String useTime;
        private String userResult;

        private String dateString;

        /**
         * Lets code fill the summary through setters before parcelling; every field starts as
         * null.
         */
        public OtherInfoBean() {

        }

        /**
         * Returns the text as set or parcelled, possibly null.
         */
        public String getCorrectRate() {
            return correctRate;
        }

        public void setCorrectRate(String correctRate) {
            this.correctRate = correctRate;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public String getUserResult() {
            return userResult;
        }

        public void setUserResult(String userResult) {
            this.userResult = userResult;
        }

        public String getDateString() {
            return dateString;
        }

        public void setDateString(String dateString) {
            this.dateString = dateString;
        }
    }

    /**
     * One exam item: a question plus its answer slot and option lists. Its parcel layout is the
     * question as a parcelable, then the answerSlot typed list, then the option typed list.
     */
    public static class DataBean implements Parcelable {
        /**
         * question : {"analysisQ":"null","audioNameQ":"null","audioUrlQ":"null","beusedQ":true,"categoryIdQ":5,"contentQ":"普通高中课程标准实验教科书必修一哪些知识需要填写？[img url='/uploads/praxis/text/14791870894521.jpg'/]","createTimeQ":1479187090541,"difficultyQ":3,"enabledQ":true,"frequencyQ":0,"idQ":-100002681,"importanceQ":3,"ipQ":"null","isBackupQ":false,"isSubQ":true,"organizationIdQ":1000,"parentIdQ":0,"recommendQ":0,"subjectIdQ":2,"typeQ":1}
         * answerSlot : [{"idAs":420,"objectiveAnswerAs":"null","questionIdAs":-100001707,"questionTypeAs":2,"rankAs":1,"subjectiveAnswerAs":"null"}]
         * option : [{"answerSlotIdO":-100000483,"contentO":"<p>A# number logic<\/p>","idO":-1000008481,"rankO":1},{"answerSlotIdO":-800000604,"contentO":"<p>B# number logic<\/p>","idO":-1000008482,"rankO":2},{"answerSlotIdO":-800000604,"contentO":"<p>C# number logic<\/p>","idO":-1000008483,"rankO":3},{"answerSlotIdO":-400000453,"contentO":"<p>E# number logic<\/p>","idO":-1000008485,"rankO":5},{"answerSlotIdO":-200000502,"contentO":"<p>D# number logic<\/p>","idO":-1000008484,"rankO":4},{"answerSlotIdO":-400002038,"contentO":"<p>DIFF G#<\/p>","idO":-1000008487,"rankO":7},{"answerSlotIdO":-12345678,"contentO":"<p>GGGGGGG<\/p>","idO":-1000008486,"rankO":6}]
         */

        private QuestionBean question;
        /**
         * Slots attached to this question; may be null, which the typed-list calls preserve.
         */
        private List<AnswerSlotBean> answerSlot;
        /**
         * In the sample above the options arrive out of rankO order (5 before 4, 7 before 6). This
         * list keeps whatever order it was given, and parcelling preserves that order, so any
         * sorting by rankO has to be done by the caller.
         */
        private List<OptionBean> option;

        /**
         * Used when building items with setters; all three fields start as null.
         */
        public DataBean() {
        }

        /**
         * writeToParcel stored the question with writeParcelable, which includes the class name,
         * so the read needs QuestionBean's class loader to resolve it.
         */
        protected DataBean(Parcel in) {
            question = in.readParcelable(QuestionBean.class.getClassLoader());
            // Slots come before options in the layout; reading them in the other order would parse
            // option bytes as slot fields.
            answerSlot = in.createTypedArrayList(AnswerSlotBean.CREATOR);
            option = in.createTypedArrayList(OptionBean.CREATOR);
        }

        /**
         * The three writes mirror the constructor's three reads, in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(question, flags);
            dest.writeTypedList(answerSlot);
            dest.writeTypedList(option);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by ExamBean's createTypedArrayList call to build each list element.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * May be null if no question was set or a null was parcelled.
         */
        public QuestionBean getQuestion() {
            return question;
        }

        public void setQuestion(QuestionBean question) {
            this.question = question;
        }

        /**
         * Returns the held list itself, so edits through it alter this item.
         */
        public List<AnswerSlotBean> getAnswerSlot() {
            return answerSlot;
        }

        public void setAnswerSlot(List<AnswerSlotBean> answerSlot) {
            this.answerSlot = answerSlot;
        }

        /**
         * Same list instance as the field; elements are OptionBean objects in insertion order.
         */
        public List<OptionBean> getOption() {
            return option;
        }

        public void setOption(List<OptionBean> option) {
            this.option = option;
        }

        /**
         * One answer option. Its parcel layout is long, string, int, int. Any change must be made
         * in both the constructor and writeToParcel.
         */
        public static class OptionBean implements Parcelable {

            /**
             * Held as a long because the sample above includes values such as -15400000011, which
             * lie below int's minimum of -2147483648. writeLong and readLong keep all 64 bits.
             */
            private long answerSlotIdO;
            private String contentO;
            private int idO;
            private int rankO;

            public OptionBean() {
            }

            protected OptionBean(Parcel in) {
                // readLong consumes eight bytes. writeToParcel must keep using writeLong, or the
                // string after it would be read from the wrong offset.
                answerSlotIdO = in.readLong();
                contentO = in.readString();
                idO = in.readInt();
                rankO = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(answerSlotIdO);
                dest.writeString(contentO);
                dest.writeInt(idO);
                dest.writeInt(rankO);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by every createTypedArrayList(OptionBean.CREATOR) call in this file, for both
             * DataBean and SubQusetionListBean.
             */
            public static final Creator<OptionBean> CREATOR = new Creator<OptionBean>() {
                @Override
                public OptionBean createFromParcel(Parcel in) {
                    return new OptionBean(in);
                }

                @Override
                public OptionBean[] newArray(int size) {
                    return new OptionBean[size];
                }
            };

            public long getAnswerSlotIdO() {
                return answerSlotIdO;
            }

            public void setAnswerSlotIdO(long answerSlotIdO) {
                this.answerSlotIdO = answerSlotIdO;
            }

            /**
             * The sample shows HTML fragments here; the bean returns the text unchanged and does
             * no parsing.
             */
            public String getContentO() {
                return contentO;
            }

            public void setContentO(String contentO) {
                this.contentO = contentO;
            }

            /**
             * Option id as an int; unlike answerSlotIdO it is not widened to long.
             */
            public int getIdO() {
                return idO;
            }

            public void setIdO(int idO) {
                this.idO = idO;
            }

            public int getRankO() {
                return rankO;
            }

            public void setRankO(int rankO) {
                this.rankO = rankO;
            }
        }

        /**
         * One answer slot of a question. Its parcel layout is int, string, int, int, int, string,
         * string, with analysisAs last, after subjectiveAnswerAs, in both the constructor and
         * writeToParcel.
         */
        public static class AnswerSlotBean implements Parcelable {

            private int idAs;
            private String objectiveAnswerAs;
            private int questionIdAs;
            private int questionTypeAs;
            private int rankAs;
            private String subjectiveAnswerAs;
            /**
             * Not in the sample above; it stays null unless set, and writeString accepts null.
             */
            private String analysisAs;

            public AnswerSlotBean() {
            }

            /**
             * Reads the three strings at the second, sixth and seventh positions; each may come
             * back null.
             */
            protected AnswerSlotBean(Parcel in) {
                idAs = in.readInt();
                objectiveAnswerAs = in.readString();
                questionIdAs = in.readInt();
                questionTypeAs = in.readInt();
                rankAs = in.readInt();
                subjectiveAnswerAs = in.readString();
                analysisAs = in.readString();
            }

            /**
             * Writes the seven fields in the order the constructor reads them.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(idAs);
                dest.writeString(objectiveAnswerAs);
                dest.writeInt(questionIdAs);
                dest.writeInt(questionTypeAs);
                dest.writeInt(rankAs);
                dest.writeString(subjectiveAnswerAs);
                dest.writeString(analysisAs);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Shared by DataBean and SubQusetionListBean, which both parcel their slots as typed
             * lists.
             */
            public static final Creator<AnswerSlotBean> CREATOR = new Creator<AnswerSlotBean>() {
                @Override
                public AnswerSlotBean createFromParcel(Parcel in) {
                    return new AnswerSlotBean(in);
                }

                @Override
                public AnswerSlotBean[] newArray(int size) {
                    return new AnswerSlotBean[size];
                }
            };

            /**
             * Returns null unless it was set or parcelled with a value.
             */
            public String getAnalysisAs() {
                return analysisAs;
            }

            public void setAnalysisAs(String analysisAs) {
                this.analysisAs = analysisAs;
            }

            public int getIdAs() {
                return idAs;
            }

            public void setIdAs(int idAs) {
                this.idAs = idAs;
            }

            /**
             * Returned as stored. The sample shows the text "null", which is an ordinary string,
             * not a Java null.
             */
            public String getObjectiveAnswerAs() {
                return objectiveAnswerAs;
            }

            public void setObjectiveAnswerAs(String objectiveAnswerAs) {
                this.objectiveAnswerAs = objectiveAnswerAs;
            }

            public int getQuestionIdAs() {
                return questionIdAs;
            }

            public void setQuestionIdAs(int questionIdAs) {
                this.questionIdAs = questionIdAs;
            }

            public int getQuestionTypeAs() {
                return questionTypeAs;
            }

            public void setQuestionTypeAs(int questionTypeAs) {
                this.questionTypeAs = questionTypeAs;
            }

            public int getRankAs() {
                return rankAs;
            }

            public void setRankAs(int rankAs) {
                this.rankAs = rankAs;
            }

            public String getSubjectiveAnswerAs() {
                return subjectiveAnswerAs;
            }

            public void setSubjectiveAnswerAs(String subjectiveAnswerAs) {
                this.subjectiveAnswerAs = subjectiveAnswerAs;
            }
        }

        /**
         * Full question record. Unlike QuestionBeanDto it keeps userLastanswerResult as a nullable
         * Boolean and carries a list of sub-questions.
         */
        public static class QuestionBean implements Parcelable {
            /**
             * analysisQ : null
             * audioNameQ : null
             * audioUrlQ : null
             * beusedQ : true
             * categoryIdQ : 5
             * contentQ : 普通高中课程标准实验教科书必修一哪些知识需要填写？[img url='/uploads/praxis/text/14791870894521.jpg'/]
             * createTimeQ : 1479187090541
             * difficultyQ : 3
             * enabledQ : true
             * frequencyQ : 0
             * idQ : -100002681
             * importanceQ : 3
             * ipQ : null
             * isBackupQ : false
             * isSubQ : true
             * organizationIdQ : 1000
             * parentIdQ : 0
             * recommendQ : 0
             * subjectIdQ : 2
             * typeQ : 1
             * userAnsewered : true
             * userLastanswerResult : true
             * userCollected : true
             */

            private String analysisQ;
            private String audioNameQ;
            private String audioUrlQ;
            private boolean beusedQ;
            private int categoryIdQ;
            private String contentQ;
            /**
             * Stored as a long because the sample's 13-digit value 1479187090541 does not fit in
             * an int.
             */
            private long createTimeQ;
            private int difficultyQ;
            private boolean enabledQ;
            private int frequencyQ;
            private int idQ;
            private int importanceQ;
            private String ipQ;
            private boolean isBackupQ;
            private boolean isSubQ;
            private int organizationIdQ;
            private int parentIdQ;
            private String recommendQ;
            private int subjectIdQ;
            private int typeQ;
            private boolean userAnsewered;
            /**
             * A Boolean rather than a boolean, so it can hold true, false or null; writeToParcel
             * turns these three states into a single byte.
             */
            private Boolean userLastanswerResult;
            private boolean userCollected;
            private String userLastAnswer;
            /**
             * Each entry wraps a QuestionBeanDto rather than a QuestionBean, so a sub-question
             * cannot carry sub-questions of its own.
             */
            private List<SubQusetionListBean> subQusetionList;

            public QuestionBean() {
            }

            /**
             * Reads in the order writeToParcel writes. The tail here is userAnsewered,
             * userCollected, userLastAnswer, the result byte and then the list, which differs from
             * QuestionBeanDto's tail, so the two layouts are not interchangeable.
             */
            protected QuestionBean(Parcel in) {
                analysisQ = in.readString();
                audioNameQ = in.readString();
                audioUrlQ = in.readString();
                // Each boolean takes one byte, and any nonzero value reads as true.
                beusedQ = in.readByte() != 0;
                categoryIdQ = in.readInt();
                contentQ = in.readString();
                // Eight bytes are read here. Changing this to readInt would shift every later
                // field.
                createTimeQ = in.readLong();
                difficultyQ = in.readInt();
                enabledQ = in.readByte() != 0;
                frequencyQ = in.readInt();
                idQ = in.readInt();
                importanceQ = in.readInt();
                ipQ = in.readString();
                isBackupQ = in.readByte() != 0;
                isSubQ = in.readByte() != 0;
                organizationIdQ = in.readInt();
                parentIdQ = in.readInt();
                recommendQ = in.readString();
                subjectIdQ = in.readInt();
                typeQ = in.readInt();
                userAnsewered = in.readByte() != 0;
                userCollected = in.readByte() != 0;
                userLastAnswer = in.readString();
                // 0 = null, 1 = true, 2 = false
                byte userLastanswerResultByte = in.readByte();
                // Trace: byte 2 is not 0, so not null, and 2 == 1 is false, giving false. Byte 1
                // gives true, byte 0 gives null. Any other nonzero byte would also map to false.
                userLastanswerResult = userLastanswerResultByte == 0 ? null : userLastanswerResultByte == 1;
                // Sub-questions come last in the layout; a list parcelled as null stays null.
                subQusetionList = in.createTypedArrayList(SubQusetionListBean.CREATOR);
            }

            /**
             * Every field is written in the same sequence the constructor reads it; insert a new
             * field at the same position in both methods.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(analysisQ);
                dest.writeString(audioNameQ);
                dest.writeString(audioUrlQ);
                dest.writeByte((byte) (beusedQ ? 1 : 0));
                dest.writeInt(categoryIdQ);
                dest.writeString(contentQ);
                dest.writeLong(createTimeQ);
                dest.writeInt(difficultyQ);
                dest.writeByte((byte) (enabledQ ? 1 : 0));
                dest.writeInt(frequencyQ);
                dest.writeInt(idQ);
                dest.writeInt(importanceQ);
                dest.writeString(ipQ);
                dest.writeByte((byte) (isBackupQ ? 1 : 0));
                dest.writeByte((byte) (isSubQ ? 1 : 0));
                dest.writeInt(organizationIdQ);
                dest.writeInt(parentIdQ);
                dest.writeString(recommendQ);
                dest.writeInt(subjectIdQ);
                dest.writeInt(typeQ);
                dest.writeByte((byte) (userAnsewered ? 1 : 0));
                dest.writeByte((byte) (userCollected ? 1 : 0));
                dest.writeString(userLastAnswer);
                // The nested ternary checks null first, so a null field writes 0 without unboxing.
                // After that, true writes 1 and false writes 2.
                dest.writeByte((byte) (userLastanswerResult == null ? 0 : userLastanswerResult ? 1 : 2));
                // Each element is written through SubQusetionListBean.writeToParcel, which in turn
                // writes its QuestionBeanDto with writeParcelable.
                dest.writeTypedList(subQusetionList);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by DataBean's readParcelable through the class loader it passes.
             */
            public static final Creator<QuestionBean> CREATOR = new Creator<QuestionBean>() {
                @Override
                public QuestionBean createFromParcel(Parcel in) {
                    return new QuestionBean(in);
                }

                @Override
                public QuestionBean[] newArray(int size) {
                    return new QuestionBean[size];
                }
            };

            public String getAnalysisQ() {
                return analysisQ;
            }

            public void setAnalysisQ(String analysisQ) {
                this.analysisQ = analysisQ;
            }

            public String getAudioNameQ() {
                return audioNameQ;
            }

            public void setAudioNameQ(String audioNameQ) {
                this.audioNameQ = audioNameQ;
            }

            public String getAudioUrlQ() {
                return audioUrlQ;
            }

            public void setAudioUrlQ(String audioUrlQ) {
                this.audioUrlQ = audioUrlQ;
            }

            public boolean isBeusedQ() {
                return beusedQ;
            }

            public void setBeusedQ(boolean beusedQ) {
                this.beusedQ = beusedQ;
            }

            public int getCategoryIdQ() {
                return categoryIdQ;
            }

            public void setCategoryIdQ(int categoryIdQ) {
                this.categoryIdQ = categoryIdQ;
            }

            /**
             * The sample shows markup such as an img tag inside the text; it is returned
             * unchanged.
             */
            public String getContentQ() {
                return contentQ;
            }

            public void setContentQ(String contentQ) {
                this.contentQ = contentQ;
            }

            /**
             * A large number such as the 13-digit sample value is kept as a long end to end.
             */
            public long getCreateTimeQ() {
                return createTimeQ;
            }

            public void setCreateTimeQ(long createTimeQ) {
                this.createTimeQ = createTimeQ;
            }

            public int getDifficultyQ() {
                return difficultyQ;
            }

            public void setDifficultyQ(int difficultyQ) {
                this.difficultyQ = difficultyQ;
            }

            public boolean isEnabledQ() {
                return enabledQ;
            }

            public void setEnabledQ(boolean enabledQ) {
                this.enabledQ = enabledQ;
            }

            public int getFrequencyQ() {
                return frequencyQ;
            }

            public void setFrequencyQ(int frequencyQ) {
                this.frequencyQ = frequencyQ;
            }

            public int getIdQ() {
                return idQ;
            }

            public void setIdQ(int idQ) {
                this.idQ = idQ;
            }

            public int getImportanceQ() {
                return importanceQ;
            }

            public void setImportanceQ(int importanceQ) {
                this.importanceQ = importanceQ;
            }

            public String getIpQ() {
                return ipQ;
            }

            public void setIpQ(String ipQ) {
                this.ipQ = ipQ;
            }

            public boolean isBackupQ() {
                return isBackupQ;
            }

            /**
             * The setter drops the is prefix, so the pair is isBackupQ and setBackupQ, while
             * QuestionBeanDto uses isIsBackupQ and setIsBackupQ.
             */
            public void setBackupQ(boolean backupQ) {
                isBackupQ = backupQ;
            }

            public boolean isSubQ() {
                return isSubQ;
            }

            public void setSubQ(boolean subQ) {
                isSubQ = subQ;
            }

            public int getOrganizationIdQ() {
                return organizationIdQ;
            }

            public void setOrganizationIdQ(int organizationIdQ) {
                this.organizationIdQ = organizationIdQ;
            }

            public int getParentIdQ() {
                return parentIdQ;
            }

            public void setParentIdQ(int parentIdQ) {
                this.parentIdQ = parentIdQ;
            }

            public String getRecommendQ() {
                return recommendQ;
            }

            public void setRecommendQ(String recommendQ) {
                this.recommendQ = recommendQ;
            }

            public int getSubjectIdQ() {
                return subjectIdQ;
            }

            public void setSubjectIdQ(int subjectIdQ) {
                this.subjectIdQ = subjectIdQ;
            }

            public int getTypeQ() {
                return typeQ;
            }

            public void setTypeQ(int typeQ) {
                this.typeQ = typeQ;
            }

            /**
             * A primitive, so it reads as false when the value was never set.
             */
            public boolean isUserAnsewered() {
                return userAnsewered;
            }

            public void setUserAnsewered(boolean userAnsewered) {
                this.userAnsewered = userAnsewered;
            }

            public boolean isUserCollected() {
                return userCollected;
            }

            public void setUserCollected(boolean userCollected) {
                this.userCollected = userCollected;
            }

            public String getUserLastAnswer() {
                return userLastAnswer;
            }

            public void setUserLastAnswer(String userLastAnswer) {
                this.userLastAnswer = userLastAnswer;
            }

            /**
             * May return null. Unboxing the result into a boolean without a null check throws
             * NullPointerException.
             */
            public Boolean getUserLastanswerResult() {
                return userLastanswerResult;
            }

            public void setUserLastanswerResult(Boolean userLastanswerResult) {
                this.userLastanswerResult = userLastanswerResult;
            }

            /**
             * Returns the held list or null; edits through it change what is parcelled.
             */
            public List<SubQusetionListBean> getSubQusetionList() {
                return subQusetionList;
            }

            public void setSubQusetionList(List<SubQusetionListBean> subQusetionList) {
                this.subQusetionList = subQusetionList;
            }

            /**
             * Same shape as DataBean (question, answer slots, options), but its question is a
             * QuestionBeanDto. Only a Parcel constructor is declared, so there is no no-argument
             * constructor for building it with setters.
             */
            public static class SubQusetionListBean implements Parcelable{

                protected SubQusetionListBean(Parcel in) {
                    // writeToParcel stored this field with writeParcelable, so QuestionBeanDto's
                    // loader is needed to resolve its class name.
                    question = in.readParcelable(QuestionBeanDto.class.getClassLoader());
                    // Reuses the AnswerSlotBean and OptionBean creators, so the slot and option
                    // layouts match those in DataBean.
                    answerSlot = in.createTypedArrayList(AnswerSlotBean.CREATOR);
                    option = in.createTypedArrayList(OptionBean.CREATOR);
                }

                /**
                 * Write order matches the three reads in the constructor: question, then slots,
                 * then options.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeParcelable(question, flags);
                    dest.writeTypedList(answerSlot);
                    dest.writeTypedList(option);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Used by QuestionBean's createTypedArrayList call to build each sub-question.
                 */
                public static final Creator<SubQusetionListBean> CREATOR = new Creator<SubQusetionListBean>() {
                    @Override
                    public SubQusetionListBean createFromParcel(Parcel in) {
                        return new SubQusetionListBean(in);
                    }

                    @Override
                    public SubQusetionListBean[] newArray(int size) {
                        return new SubQusetionListBean[size];
                    }
                };

                /**
                 * Returns the flat QuestionBeanDto, which has no sub-question list of its own.
                 */
                public QuestionBeanDto getQuestion() {
                    return question;
                }

                public void setQuestion(QuestionBeanDto question) {
                    this.question = question;
                }

                public List<AnswerSlotBean> getAnswerSlot() {
                    return answerSlot;
                }

                public void setAnswerSlot(List<AnswerSlotBean> answerSlot) {
                    this.answerSlot = answerSlot;
                }

                public List<OptionBean> getOption() {
                    return option;
                }

                public void setOption(List<OptionBean> option) {
                    this.option = option;
                }

                /**
                 * Declared after their accessors. Field declaration order has no effect on the
                 * parcel layout, which the read and write calls above fix.
                 */
                private QuestionBeanDto question;
                private List<AnswerSlotBean> answerSlot;
                private List<OptionBean> option;

                /**
                 * Flat question record used inside sub-questions. It has the same first twenty
                 * fields as QuestionBean, but no sub-question list, and its userLastanswerResult
                 * is a primitive, so it holds only true or false. Its only constructor reads from
                 * a Parcel.
                 */
                public static class QuestionBeanDto implements Parcelable{

                    protected QuestionBeanDto(Parcel in) {
                        analysisQ = in.readString();
                        audioNameQ = in.readString();
                        audioUrlQ = in.readString();
                        beusedQ = in.readByte() != 0;
                        categoryIdQ = in.readInt();
                        contentQ = in.readString();
                        createTimeQ = in.readLong();
                        difficultyQ = in.readInt();
                        enabledQ = in.readByte() != 0;
                        frequencyQ = in.readInt();
                        idQ = in.readInt();
                        importanceQ = in.readInt();
                        ipQ = in.readString();
                        isBackupQ = in.readByte() != 0;
                        isSubQ = in.readByte() != 0;
                        organizationIdQ = in.readInt();
                        parentIdQ = in.readInt();
                        recommendQ = in.readString();
                        subjectIdQ = in.readInt();
                        typeQ = in.readInt();
                        // From here the layout is userLastAnswer, userAnsewered,
                        // userLastanswerResult, userCollected, with each boolean stored as one
                        // byte.
                        userLastAnswer = in.readString();
                        userAnsewered = in.readByte() != 0;
                        // Only two states here: any nonzero byte reads as true and zero reads as
                        // false, and there is no null case.
                        userLastanswerResult = in.readByte() != 0;
                        userCollected = in.readByte() != 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        // Writes the first twenty fields in the same order QuestionBean writes
                        // them; only the tail differs.
                        dest.writeString(analysisQ);
                        dest.writeString(audioNameQ);
                        dest.writeString(audioUrlQ);
                        dest.writeByte((byte) (beusedQ ? 1 : 0));
                        dest.writeInt(categoryIdQ);
                        dest.writeString(contentQ);
                        dest.writeLong(createTimeQ);
                        dest.writeInt(difficultyQ);
                        dest.writeByte((byte) (enabledQ ? 1 : 0));
                        dest.writeInt(frequencyQ);
                        dest.writeInt(idQ);
                        dest.writeInt(importanceQ);
                        dest.writeString(ipQ);
                        dest.writeByte((byte) (isBackupQ ? 1 : 0));
                        dest.writeByte((byte) (isSubQ ? 1 : 0));
                        dest.writeInt(organizationIdQ);
                        dest.writeInt(parentIdQ);
                        dest.writeString(recommendQ);
                        dest.writeInt(subjectIdQ);
                        dest.writeInt(typeQ);
                        dest.writeString(userLastAnswer);
                        dest.writeByte((byte) (userAnsewered ? 1 : 0));
                        // A primitive, so no null check is needed: true writes 1 and false writes
                        // 0.
                        dest.writeByte((byte) (userLastanswerResult ? 1 : 0));
                        dest.writeByte((byte) (userCollected ? 1 : 0));
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * Used by readParcelable in SubQusetionListBean after the class loader
                     * resolves the class name.
                     */
                    public static final Creator<QuestionBeanDto> CREATOR = new Creator<QuestionBeanDto>() {
                        @Override
                        public QuestionBeanDto createFromParcel(Parcel in) {
                            return new QuestionBeanDto(in);
                        }

                        @Override
                        public QuestionBeanDto[] newArray(int size) {
                            return new QuestionBeanDto[size];
                        }
                    };

                    public boolean isUserCollected() {
                        return userCollected;
                    }

                    public void setUserCollected(boolean userCollected) {
                        this.userCollected = userCollected;
                    }

                    public String getUserLastAnswer() {
                        return userLastAnswer;
                    }

                    public void setUserLastAnswer(String userLastAnswer) {
                        this.userLastAnswer = userLastAnswer;
                    }

                    public boolean isUserAnsewered() {
                        return userAnsewered;
                    }

                    public void setUserAnsewered(boolean userAnsewered) {
                        this.userAnsewered = userAnsewered;
                    }

                    /**
                     * Returns a primitive, so unlike QuestionBean's getter it never returns null
                     * and is false when never set.
                     */
                    public boolean isUserLastanswerResult() {
                        return userLastanswerResult;
                    }

                    public void setUserLastanswerResult(boolean userLastanswerResult) {
                        this.userLastanswerResult = userLastanswerResult;
                    }

                    /**
                     * These four fields sit between the accessors but are parcelled after typeQ,
                     * in the order set by the read and write calls.
                     */
                    private boolean userCollected;
                    private String userLastAnswer;
                    private boolean userAnsewered;
                    private boolean userLastanswerResult;

                    public String getAnalysisQ() {
                        return analysisQ;
                    }

                    public void setAnalysisQ(String analysisQ) {
                        this.analysisQ = analysisQ;
                    }

                    public String getAudioNameQ() {
                        return audioNameQ;
                    }

                    public void setAudioNameQ(String audioNameQ) {
                        this.audioNameQ = audioNameQ;
                    }

                    public String getAudioUrlQ() {
                        return audioUrlQ;
                    }

                    public void setAudioUrlQ(String audioUrlQ) {
                        this.audioUrlQ = audioUrlQ;
                    }

                    public boolean isBeusedQ() {
                        return beusedQ;
                    }

                    public void setBeusedQ(boolean beusedQ) {
                        this.beusedQ = beusedQ;
                    }

                    public int getCategoryIdQ() {
                        return categoryIdQ;
                    }

                    public void setCategoryIdQ(int categoryIdQ) {
                        this.categoryIdQ = categoryIdQ;
                    }

                    public String getContentQ() {
                        return contentQ;
                    }

                    public void setContentQ(String contentQ) {
                        this.contentQ = contentQ;
                    }

                    public long getCreateTimeQ() {
                        return createTimeQ;
                    }

                    public void setCreateTimeQ(long createTimeQ) {
                        this.createTimeQ = createTimeQ;
                    }

                    public int getDifficultyQ() {
                        return difficultyQ;
                    }

                    public void setDifficultyQ(int difficultyQ) {
                        this.difficultyQ = difficultyQ;
                    }

                    public boolean isEnabledQ() {
                        return enabledQ;
                    }

                    public void setEnabledQ(boolean enabledQ) {
                        this.enabledQ = enabledQ;
                    }

                    public int getFrequencyQ() {
                        return frequencyQ;
                    }

                    public void setFrequencyQ(int frequencyQ) {
                        this.frequencyQ = frequencyQ;
                    }

                    public int getIdQ() {
                        return idQ;
                    }

                    public void setIdQ(int idQ) {
                        this.idQ = idQ;
                    }

                    public int getImportanceQ() {
                        return importanceQ;
                    }

                    public void setImportanceQ(int importanceQ) {
                        this.importanceQ = importanceQ;
                    }

                    public String getIpQ() {
                        return ipQ;
                    }

                    public void setIpQ(String ipQ) {
                        this.ipQ = ipQ;
                    }

                    /**
                     * The accessor keeps the field's is prefix, giving isIsBackupQ; code that
                     * handles both question types has to call the name that belongs to each.
                     */
                    public boolean isIsBackupQ() {
                        return isBackupQ;
                    }

                    public void setIsBackupQ(boolean isBackupQ) {
                        this.isBackupQ = isBackupQ;
                    }

                    public boolean isIsSubQ() {
                        return isSubQ;
                    }

                    public void setIsSubQ(boolean isSubQ) {
                        this.isSubQ = isSubQ;
                    }

                    public int getOrganizationIdQ() {
                        return organizationIdQ;
                    }

                    public void setOrganizationIdQ(int organizationIdQ) {
                        this.organizationIdQ = organizationIdQ;
                    }

                    public int getParentIdQ() {
                        return parentIdQ;
                    }

                    public void setParentIdQ(int parentIdQ) {
                        this.parentIdQ = parentIdQ;
                    }

                    public String getRecommendQ() {
                        return recommendQ;
                    }

                    public void setRecommendQ(String recommendQ) {
                        this.recommendQ = recommendQ;
                    }

                    public int getSubjectIdQ() {
                        return subjectIdQ;
                    }

                    public void setSubjectIdQ(int subjectIdQ) {
                        this.subjectIdQ = subjectIdQ;
                    }

                    public int getTypeQ() {
                        return typeQ;
                    }

                    public void setTypeQ(int typeQ) {
                        this.typeQ = typeQ;
                    }

                    /**
                     * Java defaults apply when a field is not set: null for strings, 0 for numbers
                     * and false for booleans. Those defaults are what writeToParcel sends.
                     */
                    private String analysisQ;
                    private String audioNameQ;
                    private String audioUrlQ;
                    private boolean beusedQ;
                    private int categoryIdQ;
                    private String contentQ;
                    private long createTimeQ;
                    private int difficultyQ;
                    private boolean enabledQ;
                    private int frequencyQ;
                    private int idQ;
                    private int importanceQ;
                    private String ipQ;
                    private boolean isBackupQ;
                    private boolean isSubQ;
                    private int organizationIdQ;
                    private int parentIdQ;
                    private String recommendQ;
                    private int subjectIdQ;
                    private int typeQ;

                }
            }
        }



    }

}
