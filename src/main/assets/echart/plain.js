/*
 * Plain figures for the statistics pages (no chart library): each page's javaCall(json) hands the
 * statistics reply here. The reply may come as a JSON string or as an object. When the reply holds
 * the page's own key (its file name without "echar_", upper case) only that part is shown,
 * otherwise every field except CODE and MSG. A list of rows shows as a table, named numbers as
 * bars, a single value as a line.
 */
function showFigures(key, json) {
    var data = json;
    if (typeof data === 'string') {
        try { data = JSON.parse(data); } catch (e) { data = { '': data }; }
    }
    var box = document.getElementById('figures');
    box.innerHTML = '';
    var part = (data && data[key] !== undefined) ? data[key] : data;
    if (part === data && data && typeof data === 'object' && !Array.isArray(data)) {
        var rest = {};
        for (var k in data) if (k !== 'CODE' && k !== 'MSG') rest[k] = data[k];
        part = rest;
    }
    render(box, '', part);
    if (!box.hasChildNodes()) box.appendChild(text('p', '暂无数据'));
}

function render(box, title, value) {
    if (Array.isArray(value)) {
        if (title) box.appendChild(text('h4', title));
        box.appendChild(value.length && typeof value[0] === 'object' ? rowsTable(value) : bars(value));
    } else if (value !== null && typeof value === 'object') {
        var plain = {}, nested = [], n = 0;
        for (var k in value) {
            if (value[k] !== null && typeof value[k] === 'object') nested.push(k);
            else { plain[k] = value[k]; n++; }
        }
        if (n) {
            if (title) box.appendChild(text('h4', title));
            box.appendChild(bars(plain));
        }
        for (var i = 0; i < nested.length; i++) render(box, nested[i], value[nested[i]]);
    } else if (value !== undefined) {
        box.appendChild(text('p', (title ? title + '：' : '') + value));
    }
}

function rowsTable(rows) {
    var cols = [];
    for (var i = 0; i < rows.length; i++) for (var k in rows[i]) if (cols.indexOf(k) < 0) cols.push(k);
    var max = {};
    for (var c = 0; c < cols.length; c++) {
        max[cols[c]] = 0;
        for (var r = 0; r < rows.length; r++) {
            var v = parseFloat(rows[r][cols[c]]);
            if (!isNaN(v) && isFinite(rows[r][cols[c]])) max[cols[c]] = Math.max(max[cols[c]], Math.abs(v));
        }
    }
    var table = document.createElement('table');
    var head = table.insertRow(-1);
    for (var c = 0; c < cols.length; c++) head.appendChild(text('th', cols[c]));
    for (var r = 0; r < rows.length; r++) {
        var tr = table.insertRow(-1);
        for (var c = 0; c < cols.length; c++) {
            var cell = rows[r][cols[c]];
            var td = tr.insertCell(-1);
            td.appendChild(document.createTextNode(cell === undefined || cell === null ? '' : cell));
            if (max[cols[c]] > 0 && isFinite(cell) && cell !== '') td.appendChild(bar(Math.abs(cell) / max[cols[c]]));
        }
    }
    return table;
}

function bars(values) {
    var max = 0;
    for (var k in values) if (isFinite(values[k]) && values[k] !== '') max = Math.max(max, Math.abs(values[k]));
    var table = document.createElement('table');
    for (var k in values) {
        var tr = table.insertRow(-1);
        tr.appendChild(text('th', Array.isArray(values) ? String(Number(k) + 1) : k));
        var td = tr.insertCell(-1);
        td.appendChild(document.createTextNode(values[k] === null ? '' : values[k]));
        if (max > 0 && isFinite(values[k]) && values[k] !== '') td.appendChild(bar(Math.abs(values[k]) / max));
    }
    return table;
}

function bar(share) {
    var div = document.createElement('div');
    div.className = 'bar';
    div.style.width = Math.round(share * 100) + '%';
    return div;
}

function text(tag, content) {
    var el = document.createElement(tag);
    el.appendChild(document.createTextNode(content));
    return el;
}
