package app.common2;

abstract class StatusTable {
    static final ByteSource[] statusCodes = new ByteSource[]{Sources.first, Sources.second};
}
