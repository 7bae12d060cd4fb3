[
{"type": "Label", "name": "label1", "left": 10, "top": 10, "width": 100, "height": 45, "text": "Start date:", "textColor": "#FFFFFFFF", "textSize": 16},
{"type": "Button", "name": "btndatestart", "left": 110, "top": 10, "width": 200, "height": 45},
{"type": "Label", "name": "label2", "left": 10, "top": 57, "width": 100, "height": 45, "text": "End date:", "textColor": "#FFFFFFFF", "textSize": 16},
{"type": "Button", "name": "btndateend", "left": 110, "top": 57, "width": 200, "height": 45},
{"type": "WebView", "name": "webview1", "left": 10, "top": 112, "width": 300, "height": 300, "color": "#FFFFFFFF"},
{"type": "Button", "name": "btnemail", "left": 5, "top": 420, "width": 150, "height": 50, "text": "Email"},
{"type": "Button", "name": "btnclose", "left": 165, "top": 420, "width": 150, "height": 50, "text": "Close"}
]
